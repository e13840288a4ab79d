package unnamed;

import com.google.android.gms.common.api.Result;

/**
 * @param <R> the response type
 */
public abstract class BaseResult<R extends Result> {}
