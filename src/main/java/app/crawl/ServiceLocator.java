/*
 * Holds one instance of each service in a field and builds it the first time its getter runs,
 * handing many services the locator itself so they can fetch their own dependencies later. The
 * getters are synchronized on the locator, so concurrent first calls build only one instance;
 * because Java monitors are reentrant, a constructor that calls back into another getter on the
 * same thread does not block. A few getters read the settings on every call instead of keeping a
 * value.
 */
package app.crawl;

/**
 * Builds each service of the program once, on first use, and hands it out.
 */
public class ServiceLocator {
	/**
	 * Each field stays null until its getter first runs and is never reset afterwards.
	 */
	private SettingsStore settings;
	private Resources resources;
	private DataStore dataStore;
	private CacheService cacheService;
	private SiteService siteService;
	private SiteStore siteStore;
	private RecordDao recordDao;
	private RecordCache recordCache;
	private SessionUrlDao sessionUrlDao;
	private SessionRepository sessionRepository;
	private CookieService cookieService;
	private SiteConverter siteConverter;
	private Scheduler scheduler;
	private RecordService recordService;
	private SiteTaskDao siteTaskDao;
	private LoginContext loginContext;
	private PluginRegistry pluginRegistry;
	private SpiderRegistry spiderRegistry;
	private LogService logService;
	private FetchService fetchService;
	private CrawlProviders crawlProviders;
	private PluginService pluginService;
	private FileStatusDao fileStatusDao;
	private RssConfig rssConfig;
	private RecordApi recordApi;

	public synchronized SettingsStore getSettings() {
		if (settings == null) {
			settings = new SettingsStore();
		}
		return settings;
	}

	public synchronized Resources getResources() {
		if (resources == null) {
			// Resources, DataStore and RssConfig take the shared SettingsStore, so they all see
			// the same Properties.
			resources = new Resources(getSettings());
		}
		return resources;
	}

	public synchronized DataStore getDataStore() {
		if (dataStore == null) {
			dataStore = new DataStore(getSettings());
		}
		return dataStore;
	}

	public synchronized CacheService getCacheService() {
		if (cacheService == null) {
			// CacheService, SiteStore and the DAOs get this locator rather than single services,
			// so they reach other services only when they call a getter.
			cacheService = new CacheService(this);
		}
		return cacheService;
	}

	public synchronized SiteService getSiteService() {
		if (siteService == null) {
			// The field is typed by the interface and filled with SiteServiceImpl; the same
			// pattern holds for the session URL and rule version services.
			siteService = new SiteServiceImpl(this);
		}
		return siteService;
	}

	public synchronized SiteStore getSiteStore() {
		if (siteStore == null) {
			siteStore = new SiteStore(this);
		}
		return siteStore;
	}

	public synchronized RecordDao getRecordDao() {
		if (recordDao == null) {
			recordDao = new RecordDao(this);
		}
		return recordDao;
	}

	public synchronized RecordCache getRecordCache() {
		if (recordCache == null) {
			recordCache = new RecordCache();
		}
		return recordCache;
	}

	public synchronized SessionUrlDao getSessionUrlDao() {
		if (sessionUrlDao == null) {
			sessionUrlDao = new SessionUrlServiceImpl(this);
		}
		return sessionUrlDao;
	}

	public synchronized SessionRepository getSessionRepository() {
		if (sessionRepository == null) {
			sessionRepository = new SessionRepository(this);
		}
		return sessionRepository;
	}

	public synchronized CookieService getCookieService() {
		if (cookieService == null) {
			cookieService = new CookieService();
		}
		return cookieService;
	}

	public synchronized SiteConverter getSiteConverter() {
		if (siteConverter == null) {
			siteConverter = new SiteConverter();
		}
		return siteConverter;
	}

	public synchronized Scheduler getScheduler() {
		if (scheduler == null) {
			scheduler = new Scheduler();
		}
		return scheduler;
	}

	/**
	 * Not synchronized itself; it goes through the synchronized getScheduler, so it returns the
	 * scheduler's one retry queue, and getFailureStore works the same way.
	 */
	public TaskQueue getRetryStore() {
		return getScheduler().getRetryQueue();
	}

	public TaskQueue getFailureStore() {
		return getScheduler().getFailureQueue();
	}

	public synchronized RecordService getRecordService() {
		if (recordService == null) {
			recordService = new RulesVersionService(this);
		}
		return recordService;
	}

	public synchronized SiteTaskDao siteTaskDao() {
		if (siteTaskDao == null) {
			siteTaskDao = new SiteTaskDao(this);
		}
		return siteTaskDao;
	}

	public synchronized LoginContext getLoginContext() {
		if (loginContext == null) {
			loginContext = new LoginContext();
		}
		return loginContext;
	}

	public synchronized PluginRegistry getPluginRegistry() {
		if (pluginRegistry == null) {
			pluginRegistry = new PluginRegistry(this);
		}
		return pluginRegistry;
	}

	public synchronized SpiderRegistry getSpiderRegistry() {
		if (spiderRegistry == null) {
			spiderRegistry = new SpiderRegistry(this);
		}
		return spiderRegistry;
	}

	public synchronized LogService getLogService() {
		if (logService == null) {
			logService = new LogService();
		}
		return logService;
	}

	public synchronized FetchService fetchService() {
		if (fetchService == null) {
			fetchService = new FetchService();
		}
		return fetchService;
	}

	public synchronized CrawlProviders getCrawlProviders() {
		if (crawlProviders == null) {
			crawlProviders = new CrawlProviders(this);
		}
		return crawlProviders;
	}

	/**
	 * Read from the settings on every call, so a stop written through SettingsStore.setProperty is
	 * seen at the next check; a missing key parses as false.
	 */
	public boolean isStopped() {
		return Boolean.parseBoolean(getSettings().getProperty("crawl.stopped"));
	}

	/**
	 * A missing or non-numeric max.retry makes Integer.parseInt throw NumberFormatException; no
	 * default applies.
	 */
	public int getMaxRetry() {
		return Integer.parseInt(getSettings().getProperty("max.retry"));
	}

	/**
	 * Returns null when api.host is not set; getBaseUrl behaves the same way for api.base.url.
	 */
	public String getHost() {
		return getSettings().getProperty("api.host");
	}

	public String getBaseUrl() {
		return getSettings().getProperty("api.base.url");
	}

	public synchronized PluginService getPluginService() {
		if (pluginService == null) {
			pluginService = new PluginService();
		}
		return pluginService;
	}

	public synchronized FileStatusDao getFileStatusDao() {
		if (fileStatusDao == null) {
			fileStatusDao = new FileStatusDao(this);
		}
		return fileStatusDao;
	}

	public synchronized RssConfig getRssConfig() {
		if (rssConfig == null) {
			rssConfig = new RssConfig(getSettings());
		}
		return rssConfig;
	}

	/**
	 * Builds a RecordApi around this locator; each of its crawls makes a new CrawlExecutor from
	 * it.
	 */
	public synchronized RecordApi recordApi() {
		if (recordApi == null) {
			recordApi = new RecordApi(this);
		}
		return recordApi;
	}
}
