package unnamed;

/**
 * Generic on the class token, so callers get a typed Repository<T> without casting.
 */
public interface RepositoryProvider {
    public <T> Repository<T> getRepository(Class<T> cls);
}
