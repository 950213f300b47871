package app.workutils;

/** Stand-in for the WorkManager library's NetworkRequestCompat (a platform network request; none is needed here). */
public final class NetworkRequestCompat {
}
