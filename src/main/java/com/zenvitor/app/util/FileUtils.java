package com.zenvitor.app.util;

import java.io.File;
import java.util.Locale;

/**
 * The File utils.
 */
public class FileUtils {

  /**
   * Uses 1024-based units with two decimals. The English locale keeps '.' as the separator on
   * every device. Example: 1536 gives "1.50KB" and 1048576 gives "1.00MB". Negative input returns
   * a message instead of a size.
   */
  public static String formatFileSize(long fLen){
    if (fLen < 0) {
      return "shouldn't be less than zero!";
    }
    else if (fLen < 1024L) {
      return String.format(Locale.ENGLISH, "%.2fB", (double) fLen);
    }
    else if (fLen < 1048576L) {
      return String.format(Locale.ENGLISH, "%.2fKB", (double) fLen / (1024L));
    }
    else if (fLen < 1073741824L) {
      return String.format(Locale.ENGLISH, "%.2fMB", (double) fLen / (1024L * 1024L));
    }
    else {
      return String.format(Locale.ENGLISH, "%.2fGB", (double) fLen / (1024L * 1024L * 1024L));
    }
  }

  /**
   * delete a file if it is present.
   * @param file which file to be deleted.
   * @return true if file is absent or be deleted, otherwise false.
   */
  public static boolean deleteFileIfPresent(File file){
    // A directory is never deleted here; an existing directory gives false.
    return file != null && // not null
        (!file.exists() || // not exist
            (file.isFile() && file.delete()));  // is file and be deleted
  }

  /**
   * return the directory size with proper unit.
   * @param path which directory to detect.
   * @return formatted path human readable string.
   */
  public static String getFormattedSize(File path) {
    long fLen = getDirectorySize(path);
    return formatFileSize(fLen);
  }

  /**
   * get the total size of the files in a directory.
   * @param path which directory to detect.
   * @return the directory size, 0 if it is not an existing directory.
   */
  public static long getDirectorySize(File path) {
    if (path == null) {
      return 0L;
    } else if (!isExistingDirectory(path)) {
      return 0L;
    }
    long totalSize = 0L;
    File[] files = path.listFiles();
    // listFiles returns null on an I/O error, and the directory then counts as 0.
    if (files == null) {
      return 0L;
    }
    for (File f : files) {
      if (f.isFile()) {
        totalSize += f.length();
      } else if (f.isDirectory()) {
        // Recurses into subdirectories, so the total covers the whole tree.
        totalSize += getDirectorySize(f);
      }
    }
    return totalSize;
  }

  /**
   * return whether a directory exists in a file system.
   * @param file the path to check.
   * @return true, if a directory with the name which file denoted exists in a file system; false otherwise.
   */
  public static boolean isExistingDirectory(File file){
    return fileExists(file) && file.isDirectory();
  }

  /**
   * return whether a file or directory exists at the specified pathname.
   * @param file the path to check.
   * @return true if and only if the file denoted by the specified pathname exists; false otherwise.
   */
  public static boolean fileExists(File file){
    return file != null && file.exists();
  }

  /**
   * recursively delete a directory.
   *
   * @param file which directory you want to remove.
   * @return true if absent or deleted successfully, otherwise false.
   */
  public static boolean deleteRecursively(File file) {
    if (file == null) {
      return false;
    }

    if (!file.exists()) {
      return true;
    }

    // only directories are deleted.
    if (!file.isDirectory()) {
      return false;
    }

    File children[] = file.listFiles();
    // An unreadable directory cannot be emptied, so it is reported as a failure.
    if (children == null) {
      return false;
    }
    // Stops at the first child that cannot be removed and returns false, leaving the remaining
    // children in place.
    for (File c : children) {
      if (c.isFile()) {
        if (!deleteFileIfPresent(c)) {
          return false;
        }
      } else if (c.isDirectory()){
        if (!deleteRecursively(c)) {
          return false;
        }
      }
    }

    // Runs only after every child is gone, since File.delete fails on a non-empty directory.
    return file.delete();
  }
 
}
