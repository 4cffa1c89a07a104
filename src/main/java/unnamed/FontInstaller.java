/*
 * Replaces a font file in the system fonts directory through root shell commands, with file
 * helpers that fall back from plain Java I/O to root commands. installFont remounts /system
 * writable and opens up the fonts folder. For each existing source it backs up and checks the
 * current system font with prepareFont, stages the new file through the app cache and a Temp_ name
 * in the fonts folder, then swaps it in with replaceSystemFile. The fonts folder is set back to
 * 755 before both returns that follow the remount, and every shell argument built from a path is
 * quoted by shellArg.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

public class FontInstaller {

   
    /**
     * 安装字体主目录根目录
     */
    public static final String baseDir = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "kittyplayEX";
    /**
     * SD卡上的路径
     */
    public static final String fontCacheDir = Environment.getExternalStorageDirectory()
            .getPath() + "/.android_system/font/";
    /**
     * 字体下载目录路径
     */
    public static final String downloadFontDir = baseDir + "/download/font/";

    /**
     * root模式安装字体
     */
    public static int installFont(Context context, String fontName, String... fontPaths) {
        // Result codes: stays 1 when su is not found or both remounts fail, 2 when the backup
        // check fails, otherwise 0 if any source was swapped in and 3 if none was.
        int result = 1;

        // Root is only checked by finding su on PATH; the second remount form runs only when the
        // first fails, because || short-circuits.
        if (RootUtil.isRootAvailable()) {
            // mount
            if ( RootUtil.runCommands("mount -o rw,remount -t yaffs2 /dev/block/mtdblock3 /system")
                    || RootUtil.runCommands("mount -o rw,remount /system")) {

                // 修改系统字体目录权限
                {
                    // Opened wide so the copies below can write here; reset to 755 before both
                    // returns below.
                    RootUtil.runCommands("chmod 777 /system/fonts/");
                }

                boolean installed = false;
                // Each existing source is installed in turn under the same target name, so a later
                // source overwrites an earlier one; missing paths are skipped silently.
                for (String fontPath : fontPaths) {
                    File tempFontFile = new File(fontPath);
                    if (!tempFontFile.exists()) {
                        continue;
                    }

                    // 备份系统字体，并检查字体有效性
                    if (!prepareFont(fontName)) {
                        // A failed backup aborts the install with 2 before this source is staged.
                        RootUtil.runCommands("chmod 755 /system/fonts/");
                        return 2;
                    }

                    // 复制字体到cache目录
                    String tempCacheFontPath = context.getCacheDir()
                            .getAbsolutePath() + "/Temp_" + fontName;
                    // Staging goes through the app's cache directory first; if either copy fails,
                    // this source is skipped and the current font is left unchanged.
                    if (copyFile(fontPath, tempCacheFontPath)) {

                        // 复制字体到系统目录
                        String tempSystemFont = "/system/fonts/Temp_" + fontName;
                        if (copyFile(tempCacheFontPath, tempSystemFont)) {

                            // 删除cache目录字体
                            deleteFile(tempCacheFontPath);
                            // Mode 644 makes the staged file readable by all users and writable
                            // only by its owner.
                            RootUtil.runCommands("chmod 644 " + shellArg(tempSystemFont));

                            // 替换原目录字体文件
                            String currentSystemFontPath = "/system/fonts/" + fontName;
                            // Because the current font is deleted first, a failed swap can leave
                            // the name empty, which the existence check below repairs.
                            deleteFile(currentSystemFontPath);
                            if (replaceSystemFile(tempSystemFont, currentSystemFontPath)) {
                                installed = true;
                            }

                            // 这里是防止某个TTF字体并不存在
                            File currentFontFile = new File(currentSystemFontPath);
                            // If the swap left no file under the name, the staged file is copied
                            // over it, or the backed-up fallback font is used when the staged file
                            // is gone.
                            if (!currentFontFile.exists()) {
                                installFallbackFont(tempSystemFont, currentSystemFontPath);
                            }
                        }
                    }
                }

                RootUtil.runCommands("chmod 755 /system/fonts/");
                // installed is set only by a successful swap, so a font restored by the fallback
                // alone still yields 3.
                result = installed ? 0 : 3;
            }
            
        }

        return result;
    }

    /**
     * 以UTF-8读取文件内容
     */
    public static String readFileAsText(String filePath) {
        // Reads the whole file with one read call into a buffer sized to the file length and
        // decodes it as UTF-8. An exception before decoding finishes is only printed, and the
        // initial string is returned.
        String s = "";
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];

            fis.read(data);
            s = EncodingUtils.getString(data, "UTF-8");
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * 复制单个文件
     * 
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Returns false only when the source is missing or all three copy methods fail.
        boolean result = false;
        File oldFile = new File(oldPath);
        if (oldFile.exists()) {
            File target = new File(newPath);

            // Parent directories are created only when the target does not already exist.
            if (!target.exists()) {
                File parent = target.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
            }

            result = true;

            // Tries a plain Java copy, then a root cp, then a root cat with shell redirection,
            // each only if the previous one failed; the root steps can write paths the app process
            // cannot, such as /system/fonts.
            if (!FileUtils.copyFile(oldPath, newPath)) {
                Log.d("SetFontUtil", "copyFile >>> copy failed, " + oldPath + ", " + newPath);
                if (!RootUtil.runCommands("cp " + shellArg(oldPath) + " " + shellArg(newPath))) {
                    Log.d("SetFontUtil", "copyFile >>> cp failed, " + oldPath + ", " + newPath);
                    if (!RootUtil.runCommands("cat " + shellArg(oldPath) + " > " + shellArg(newPath))) {
                        // deleteFile itself falls back to root rm, so a partial target written as
                        // root is removed too.
                        deleteFile(newPath);
                        return false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 备份系统字体到SD卡，并且确认字体文件是有效的
     */
    private static boolean prepareFont(String fontName) {
        // 创建目录
        File folder = new File(fontCacheDir);
        // The backup folder is a hidden directory on external storage, created on first use.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // 复制字体到缓存目录
        String path = fontCacheDir + fontName;
        File fontFile = new File(path);
        
        // 如果存在了字体文件,直接返回true.
        if (fontFile.exists()) {
            // An existing backup is accepted without re-reading its name table, so each font name
            // is backed up only once.
            return true;
        } else {
            // 复制系统字体文件
            boolean success = copyFile("/system/fonts/" + fontName, path);
            if (!success) {
                return false;
            }

            // 验证是否有效
            boolean result = FontNameReader.hasFontName(path);
            // A backup with no nameId 4, 1 or 5 text is deleted and copied once more; a second
            // failure deletes it and returns false, which makes installFont stop with 2.
            if (!result) {
                fontFile.delete();
                // 复制系统字体文件
                success = copyFile("/system/fonts/" + fontName, path);
                if (!success) {
                    return false;
                }
                result = FontNameReader.hasFontName(path);
            }
            
            if (!result) {
                deleteFile(path);
                return false;
            }
            return true;
        }
    }

    /**
     * 替换系统字体文件
     */
    private static boolean replaceSystemFile(String sourcePath, String targetPath) {
        // Success is judged only by the target existing at the end, and the target is then set to
        // mode 644.
        boolean result = false;
        if (new File(sourcePath).exists()) {
            // Tries rename, then a Java copy, then root mv; after a copy or mv fallback the staged
            // file is deleted, while a successful rename has already removed it.
            if (!new File(sourcePath).renameTo(new File(targetPath))) {
                Log.d("SetFontUtil", "replaceSystemFontFile >>> rename failed");
                if (!copyFile(sourcePath, targetPath)) {
                    Log.d("SetFontUtil", "replaceSystemFontFile >>> copy failed");
                    if (!RootUtil.runCommands("mv " + shellArg(sourcePath) + " " + shellArg(targetPath))) {
                        return false;
                    }
                }
                // 删除临时文件
                deleteFile(sourcePath);
            }
            if (new File(targetPath).exists()) {
                RootUtil.runCommands("chmod 644 " + shellArg(targetPath));
                result = true;
            }
        }
        return result;
    }

    /**
     * 删除单个文件
     */
    private static void deleteFile(String filePath) {
        // Missing files are ignored; a Java delete that fails is retried as root rm.
        File file = new File(filePath);
        if (file.exists()) {
            if (!file.delete()) {
                RootUtil.runCommands("rm " + shellArg(filePath));
            }
        }
    }

    /**
     * 将参数包装为shell单引号字符串
     */
    private static String shellArg(String arg) {
        // Wraps the value in single quotes and turns each inner quote into close-quote, escaped
        // quote, reopen, so the shell sees one literal word; e.g. a'b becomes 'a'\''b'.
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    /**
     * 安装系统默认字体
     */
    private static void installFallbackFont(String sourceFont, String targetFont) {
        // 如果临时字体存在，直接复制；否则使用缓存目录的DroidSans
        if (new File(sourceFont).exists()) {
            // Either copy is set to mode 644 only when it succeeds; if the fallback copy also
            // fails, the target stays missing.
            if (copyFile(sourceFont, targetFont)) {
                RootUtil.runCommands("chmod 644 " + shellArg(targetFont));
            }
        } else {
            if (copyFile(fontCacheDir + "DroidSans.ttf", targetFont)) {
                RootUtil.runCommands("chmod 644 " + shellArg(targetFont));
            }
        }
    }
}
