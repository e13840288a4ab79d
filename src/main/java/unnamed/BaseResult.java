package unnamed;

/**
 * @param <R> the response type
 */
public abstract class BaseResult<R extends BaseResponse> {}
