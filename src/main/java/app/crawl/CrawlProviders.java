package app.crawl;

import com.evsaro.crawler.bean.CrawlBean;

/**
 * 汇总爬取所用的各个 {@link app.crawl.ProviderStore} 实现及 {@link app.crawl.DataExporter}。
 */
public final class CrawlProviders {
	/**
	 * Every provider is created once in the constructor and never reassigned, so each getter
	 * returns the same instance for the life of this object.
	 */
	private ProviderStore<CrawlBean> pageCache;
	private ProviderStore<CrawlBean> urlCache;
	private ProviderStore<CrawlBean> linkCache;
	private ProviderStore<CrawlBean> imageCache;
	private ProviderStore<CrawlBean> metaCache;
	private ProviderStore<CrawlBean> scriptCache;
	private ProviderStore<CrawlBean> styleCache;
	private ProviderStore<CrawlBean> headerCache;
	private ProviderStore<CrawlBean> recordCache;
	private ProviderStore<CrawlBean> tableCache;
	private ProviderStore<CrawlBean> textCache;
	private ProviderStore<CrawlBean> linkStore;
	private ProviderStore<CrawlBean> imageStore;
	private ProviderStore<CrawlBean> pageStore;
	private ProviderStore<CrawlBean> tagStore;
	private ProviderStore<CrawlBean> dataStore;
	/**
	 * 文件缓存
	 */
	private ProviderStore<CrawlBean> fileCache;
	/**
	 * 数据导出
	 */
	private DataExporter exporter;

	/**
	 * Only the store and cache providers built with the context depend on it; the rest are
	 * constructed without it.
	 */
	public CrawlProviders(final ServiceLocator context) {
		this.pageStore = new PageStoreProvider(context);
		this.imageStore = new ImageStoreProvider();
		this.textCache = new TextStoreProvider(context);
		this.linkStore = new LinkStoreProvider(context);
		this.tableCache = new TableCacheProvider(context);

		this.pageCache = new PageCacheProvider();
		this.urlCache = new UrlCacheProvider();
		this.linkCache = new LinkCacheProvider();
		this.imageCache = new ImageCacheProvider();
		this.metaCache = new MetaCacheProvider();
		this.scriptCache = new ScriptCacheProvider();
		this.styleCache = new StyleCacheProvider();
		this.headerCache = new HeaderCacheProvider();
		this.recordCache = new RecordCacheProvider(context);
		this.fileCache = new FileCacheProvider(context);

		this.tagStore = new TagStoreProvider();
		this.dataStore = new DataStoreProvider();

		// The exporter is built last and also shares the context passed in.
		this.exporter = new DataExporter(context);
	}

	/**
	 * Gets the {@link app.crawl.PageStoreProvider} instance.
	 *
	 * @return the <tt>app.crawl.PageStoreProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getPageStore() {
		return pageStore;
	}

	/**
	 * Gets the {@link app.crawl.ImageStoreProvider} instance.
	 *
	 * @return the <tt>app.crawl.ImageStoreProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getImageStore() {
		return imageStore;
	}

	/**
	 * Gets the {@link app.crawl.TextStoreProvider} instance.
	 *
	 * @return the <tt>TextStoreProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getTextCache() {
		return textCache;
	}

	/**
	 * Gets the {@link app.crawl.LinkStoreProvider} instance.
	 *
	 * @return the <tt>LinkStoreProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getLinkStore() {
		return linkStore;
	}

	/**
	 * Gets the {@link app.crawl.TableCacheProvider} instance.
	 *
	 * @return the <tt>TableCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getTableCache() {
		return tableCache;
	}

	/**
	 * Gets the {@link PageCacheProvider} instance.
	 *
	 * @return the <tt>PageCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getPageCache() {
		return pageCache;
	}

	/**
	 * Gets the {@link UrlCacheProvider} instance.
	 *
	 * @return the <tt>UrlCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getUrlCache() {
		return urlCache;
	}

	/**
	 * Gets the {@link LinkCacheProvider} instance.
	 *
	 * @return the <tt>LinkCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getLinkCache() {
		return linkCache;
	}

	/**
	 * Gets the {@link ImageCacheProvider} instance.
	 *
	 * @return the <tt>ImageCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getImageCache() {
		return imageCache;
	}

	/**
	 * Gets the {@link MetaCacheProvider} instance.
	 *
	 * @return the <tt>MetaCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getMetaCache() {
		return metaCache;
	}

	/**
	 * Gets the {@link ScriptCacheProvider} instance.
	 *
	 * @return the <tt>ScriptCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getScriptCache() {
		return scriptCache;
	}

	/**
	 * Gets the {@link StyleCacheProvider} instance.
	 *
	 * @return the <tt>StyleCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getStyleCache() {
		return styleCache;
	}

	/**
	 * Gets the {@link HeaderCacheProvider} instance.
	 *
	 * @return the <tt>HeaderCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getHeaderCache() {
		return headerCache;
	}

	/**
	 * Gets the {@link RecordCacheProvider} instance.
	 *
	 * @return the <tt>RecordCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getRecordCache() {
		return recordCache;
	}

	/**
	 * Gets the {@link app.crawl.FileCacheProvider} instance.
	 *
	 * @return the <tt>app.crawl.FileCacheProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getFileCache() {
		return fileCache;
	}

	/**
	 * Gets the {@link TagStoreProvider} instance.
	 *
	 * @return the <tt>TagStoreProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getTagStore() {
		return tagStore;
	}

	/**
	 * Gets the {@link DataStoreProvider} instance.
	 *
	 * @return the <tt>DataStoreProvider</tt> instance.
	 */
	public ProviderStore<CrawlBean> getDataStore() {
		return dataStore;
	}

	/**
	 * Gets the {@link DataExporter} instance.
	 *
	 * @return the <tt>DataExporter</tt> instance.
	 */
	public DataExporter getExporter() {
		return exporter;
	}

}// ~
