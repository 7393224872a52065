/*
 * Puts auto-enabled sites on the scheduler's dispatch queue, runs a single crawl request through
 * the spider chosen by its key, and decides between retrying and recording a failure. runCrawl
 * prepares the request from the site record only on the first attempt, executes the spider, logs
 * the outcome and calls scheduleRetry on any spider exception. scheduleRetry either enqueues the
 * request again with a higher retry count or, once the limit is reached, records it in the failure
 * store.
 */
package app.crawl;

import com.evsaro.crawler.model.Crawler_SiteTable;

/**
 * 对网站 {@link Crawler_SiteTable} 发起抓取调度、执行抓取及失败重试。
 *
 */
public final class SiteCrawlDispatcher implements CrawlDispatcher {
	/**
	 * Shared source of the scheduler, services, stores, host settings and the retry limit that all
	 * three methods use.
	 */
	private ServiceLocator context;

	public SiteCrawlDispatcher(final ServiceLocator context) {
		this.context = context;
	}

	/*
	 * ------------------------------------------------------------------------
	 * DISPATCH
	 * ------------------------------------------------------------------------
	 */
	@Override
	public void dispatchSiteCrawl(final Crawler_SiteTable siteTable, final Long sessionId) {
		// 禁用了自动抓取
		if (!siteTable.isAuto()) {
			CrawlLog.info(MessageBundle.getMessage("site.auto.crawl.closed", siteTable.getName()));
		} else {
			CrawlLog.info(MessageBundle.getMessage("cron.crawl.site.start", siteTable.getName()));
			// Only sites with auto crawling enabled reach the queue, and this call only enqueues;
			// no crawl runs here.
			context.getScheduler().getDispatchQueue().enqueueSite(siteTable.getId(), siteTable.getQueueName(), null, sessionId);
		}
	}

	/*
	 * ------------------------------------------------------------------------
	 * RUN
	 * ------------------------------------------------------------------------
	 */
	@Override
	public String runCrawl(final CrawlRequest request, final Long siteId, final String refererUrl) {
		// 只针对第一次尝试
		if (request.getAttempt() == 0) {
			// 远程接口地址
			request.setApiUrl(SessionUrls.buildUrl(context.getHost(), context.getBaseUrl() + "/_ah/remote/" + "API111"));
			// Site lookup and validation happen only on the first attempt, so later attempts skip
			// them entirely.
			Crawler_SiteTable site = context.getSiteService().loadSite(siteId);
			// A missing site or an empty URL throws before the try block, so it reaches the caller
			// and does not trigger a retry.
			if (site == null) {
				throw new CrawlException(MessageBundle.getMessage("site.not.found.id", siteId));
			} else if (request.getUrl() == null || "".equals(request.getUrl())) {
				throw new CrawlException(MessageBundle.getMessage("crawldata.site.notfound.urls", site.getName()));
			} else {
				context.getSiteStore().updateSite(site, null);

				// 设置[网站]缓存MD5
				request.setCacheMd5Digest(site.getCacheMd5Digest());
				// 设置[网站]会话URL列表
				request.setSessionUrls(context.getSessionRepository().findSessionUrls(site.getSessionId(), site.getSessionMode()));
			}
		}
		CrawlTask task = context.getSpiderRegistry().findSpider(request.getSpiderKey());
		try {
			task.execute(request);
			// On success the log entry is written and the literal "success" is returned; any
			// spider exception instead yields "failure".
			context.getLogService().insertLog("DEFAULT_LOGS_SEQ", request.getUrl(), CrawlType.DATA_CRAWL, LogLevel.SUCCESS);
			return "success";
		} catch (Exception exc) {
			// 异常错误信息
			String error = exc.getMessage();
			context.getSpiderRegistry().markFailed(task, error);
			context.getLogService().insertLogFailure("DEFAULT_LOGS_SEQ", request.getUrl(), CrawlType.DATA_CRAWL, LogLevel.FAILURE, error);

			// The name "self" is used only in the log line when the spider has no name.
			String clientName = task.getSpiderName();
			if (clientName == null) {
				clientName = "self";
			}
			// A failed fetch always passes Retry.FETCH_FAILED as depth with isSuccess true, so on
			// exhaustion the retry store is cleared for that depth.
			boolean ok = scheduleRetry(request, siteId, refererUrl, Retry.FETCH_FAILED, true);
			CrawlLog.error("Spider '" + clientName + "' fetch exception, isRetry=" + ok, exc);
			return "failure";
		}
	}

	/*
	 * ------------------------------------------------------------------------
	 * RETRY
	 * ------------------------------------------------------------------------
	 */
	@Override
	public boolean scheduleRetry(final CrawlRequest request, final Long siteId,
			       final String refererUrl, final Integer depth,
			       final boolean isSuccess) {
		boolean isRetry = false;
		// -----------------------
		String appid = request.getAppId();
		String version = request.getAppVersion();
		// The request's own site id and the siteId parameter are kept apart, and both are passed
		// to the retry queue and the failure store.
		Long databaseId = request.getSiteId();
		String queueName = request.getQueueName();
		String url = request.getUrl();
		// Requeued requests are always flagged as having a changed URL.
		boolean urlChanged = true;
		Integer priority = request.getPriority();
		String cacheKey = request.getCacheKey();
		Integer urlDepth = request.getDepth();
		Long parentId = request.getParentId();
		Integer pageSize = request.getPageSize();
		Integer retries = request.getRetries();
		// The count rises before the limit check. With a limit of 3, stored counts 0 and 1 are
		// requeued as 1 and 2, while 2 becomes 3 and goes to the failure store, so at most limit-1
		// retries happen.
		retries = retries + 1;
		// -----------------------
		if (retries < context.getMaxRetry()) {
			// 增加重试队列
			context.getScheduler().getRetryQueue().enqueueRetry(siteId, databaseId, queueName, url, urlChanged, priority,
					cacheKey, urlDepth, refererUrl, parentId, pageSize, retries, appid, version, request.getAttempt(),
					request.getRequestForm(), request.getHeaders(), request.isDownloadImage(),
					request.getSpiderKey());
			isRetry = true;
		} else {
			// 不需要重试。添加到[失败队列]中
			context.getFailureStore().recordFailure(parentId, databaseId, queueName, url, urlDepth, siteId);
			// The retry store is cleared only when the caller passes isSuccess true, and only on
			// the failure-store path.
			if (isSuccess) {
				context.getRetryStore().clearRetry(databaseId, depth);
			}
		}
		return isRetry;
	}
}
