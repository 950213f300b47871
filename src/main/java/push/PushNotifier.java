package push;

/** The app's receiver of the talk server's push. */
public final class PushNotifier {
}
