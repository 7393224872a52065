/*
 * Declares a typed clone() so implementers return their own type T.
 */
package app.crawl;

public interface Duplicable<T>
{
  T clone();
}
