package app.crawl;

/**
 * Types that return a copy of themselves typed as T.
 */
public abstract interface Duplicable<T>
{
  public abstract T clone();
}
