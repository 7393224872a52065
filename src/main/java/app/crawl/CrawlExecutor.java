/*
 * Runs one data crawl for a job: it fetches the URL (or uses the given content), extracts rows
 * with the job's first data rule, then follows pagination for up to 20 more pages. Fetch and parse
 * times are added up on the report. The collected rows are then counted, optionally reversed,
 * de-duplicated when paging, cut to the job's maximum, expression-evaluated and stored on the
 * report as string rows. A stop request during pagination ends the loop early and marks the report
 * as stopped.
 */
package app.crawl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrawlExecutor implements CrawlService {
    private ServiceLocator services;

    public CrawlExecutor(ServiceLocator services) {
        this.services = services;
    }

    @Override
    public void crawl(CrawlJob job, String url, String content, CrawlReport result) throws IOException {
        List<List<List>> allItems = new ArrayList<List<List>>();

        long processTime = -1L;
        boolean stopPagination = false;

        //执行URL
        CrawlResult crawlResult = null;
        // When content is supplied, nothing is fetched, so the report's response code, fetch time
        // and final URL stay unset. With neither content nor a non-empty url, crawlResult stays
        // null and is passed as null to extraction.
        if (content == null) {
        	if (url != null && !"".equals(url)) {
        		processTime = System.currentTimeMillis();
        		
        		crawlResult = services.fetchService().fetch(job, url, false, null, null);

        		result.setResponseCode(crawlResult.getResponseCode());
        		result.setResponseMessage(crawlResult.getResponseMessage());
        		result.setFetchTime(System.currentTimeMillis() - processTime);
        		result.setContent(crawlResult.getContent());
        		result.setFinalUrl(crawlResult.getFinalUrl());
        		
        		// Extraction then runs against the final URL after any redirect, not the requested
        		// one.
        		url = crawlResult.getFinalUrl();
        	}
        } else {
        	crawlResult = new CrawlResult();
        	crawlResult.setContent(content);
        }

        processTime = System.currentTimeMillis();

        //执行数据匹配
        CrawlUtils.extractItems(job.getDataRules().get(0), allItems, job, crawlResult, 0, url, 0, false);
        
        result.setParseTime(System.currentTimeMillis() - processTime);
        
        //采集更多页面
        for (int maxLoop = 0; job.isPaging() && job.hasNextPage() && (maxLoop < 20); maxLoop++) {
			// 停止爬取
			if (services.isStopped()) {
				// Checked before each page fetch. The loop also ends when the job has no next
				// page, or after 20 pages (maxLoop 0 through 19).
				stopPagination = true; 
				break;
			}
        	
        	processTime = System.currentTimeMillis();
        	try {
        		crawlResult = services.fetchService().fetch(job, job.getPageUrl(), false, null, null);
            	
            } catch (IOException e) {
            	//异常记录
        		String exceptionStr = MessageBundle.getMessage("crawl.url.exception", job.getPageUrl()) + ", msg:" + e.getMessage();
        		services.getLogService().log(
        				"DEFAULT_LOGS_SEQ", 
        				job.getPageUrl(), 
        				CrawlType.DATA_CRAWL, 
        				LogLevel.FAILURE, 
        				exceptionStr);
            	// Rethrowing leaves the report without items; rows gathered from earlier pages are
            	// dropped.
            	throw e;
            } 
            processTime = System.currentTimeMillis() - processTime;
            // Accumulates across pages: for example, 120 ms for the first fetch plus 80 ms for a
            // page gives 200 ms.
            result.setFetchTime(result.getFetchTime() + processTime);
            // Content and final URL on the report end up as those of the last page fetched.
            if (crawlResult != null && result != null) {
				result.setContent(crawlResult.getContent());
				result.setFinalUrl(crawlResult.getFinalUrl());
			}
            processTime = System.currentTimeMillis();
            CrawlUtils.extractItems(job.getDataRules().get(0), allItems, job, crawlResult, 0, job.getPageUrl(), 0, false);
            processTime = System.currentTimeMillis() - processTime;
            result.setParseTime(result.getParseTime() + processTime);
        }
        
        // Counted before de-duplication and truncation, so totalSize can exceed the number of rows
        // returned.
        int totalSize = allItems.size();
        result.setTotalSize(totalSize);

        if (job.isReverse()) {
            Collections.reverse(allItems);
        }
        
        if (job.isPaging() && !allItems.isEmpty()) {
        	allItems = CrawlUtils.removeDuplicates(allItems);
        }

        //列表截取数量
        if (job.getMaxItems().intValue() != 0
                && allItems.size() > job.getMaxItems().intValue()) {
            // A maxItems of 0 means no limit. Because reversal comes first, 35 rows with maxItems
            // 10 keep the first 10 of the reversed order, which are the last 10 rows collected.
            allItems = allItems.subList(0, job.getMaxItems());
        }

        //抓取数据EL计算
        CrawlUtils.evaluateExpressions(services, allItems);

        result.setStopped(stopPagination);
		
		List<List<String>> resultItems = new ArrayList<List<String>>();
		
		for (List<List> list : allItems) {
			resultItems.add(CrawlUtils.toStringRow(list));
		}
		
        result.setItems(resultItems);

		if ((resultItems == null || resultItems.isEmpty()) && job.getLabel() != null) {
			result.setMessage(MessageBundle.getMessage("crawl.data.label.return.null", job.getLabel()));
		}
		
		String pageUrl = job.getPageUrl();
		// The page URL is reported only when it is non-blank; after pagination it is the job's
		// last page URL.
		if (pageUrl != null && !"".equals(pageUrl.trim())) {
			result.setPageUrl(pageUrl);
		}
    }
}
