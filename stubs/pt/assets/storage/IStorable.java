package pt.assets.storage;

/**
 * Stand-in for the maker's storage interface, which no registry serves: a thing stored under a key
 * of type K. Nothing here calls through it.
 */
public interface IStorable<K>
{
}
