package app.async;

/** Stand-in name for kotlinx-coroutines' CoroutineScope; a subtype of it. */
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
