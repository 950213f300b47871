package bo;

import java.util.concurrent.Future;

/** Stand-in for Glide's FutureTarget under its obfuscated name: the pending result of a load. */
public interface f_2<R> extends Future<R> {
}
