package unnamed;

import android.os.Build;
import android.util.Log;

/** Helpers to limit the length of logging tags to what is allowed by Android APIs. */
public final class LogTags {

  private LogTags() {}

  // Older Android versions allow logging tags of at most 23 characters, so longer tags are cut.

  public static String truncatedTag(String prefix, String name) {
    String tag = prefix + name;
    // For example, prefix "TRuntime." (9 characters) plus a 20-character name makes 29 characters,
    // which are cut to the first 23.
    return tag.length() > 23 ? tag.substring(0, 23) : tag;
  }


  public static void debugFormat(String tag, String pattern, Object arg1) {
    if (Log.isLoggable(runtimeTag(tag), Log.DEBUG)) {
      String.format(pattern, arg1);
    }
  }

  public static void debugFormatArgs(String tag, String pattern, Object... args) {
    if (Log.isLoggable(runtimeTag(tag), Log.DEBUG)) {
      String.format(pattern, args);
    }
  }

  public static void logThrowable(String tag, String message, Throwable t) {
    runtimeTag(tag);
  }

  public static String runtimeTag(String tag) {
    // Tags are cut only before Android O; from O on, the full prefixed tag is used however long it
    // is.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        ? truncatedTag("TRuntime.", tag)
        : ("TRuntime." + tag);
  }


  public static void infoFormat(String tag, String pattern, Object arg1) {
    if (Log.isLoggable(runtimeTag(tag), Log.INFO)) {
      String.format(pattern, arg1);
    }
  }


  public static void warnFormat(String tag, String pattern, Object arg1) {
    if (Log.isLoggable(runtimeTag(tag), Log.WARN)) {
      String.format(pattern, arg1);
    }
  }



}
