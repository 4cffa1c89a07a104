/*
 * File helpers for images, archives and copies. One registers an image file in the external
 * MediaStore images table and updates the row with the same path when insertion returns null.
 * Another guesses a file's type from its first two bytes. unzip and copyFile log failures instead
 * of throwing them; isSdCardAvailable reports usable external storage, and runBackgroundTask
 * starts an EmojiDownloadTask on a new thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Registers file with its name as title and display name, MIME type "image/" + fileName (for
     * example, "png" gives image/png), the time added, a bucket from its parent folder, and its
     * absolute path. Returns the new row's URI; it returns null when insertion fell back to an
     * update or on any exception, after deleting any row this call inserted.
     */
    public static Uri insertImageToMediaStore(Context context, File file, String fileName) {
        ContentResolver cr = context.getContentResolver();
        final String absolutePath = file.getAbsolutePath();
        Uri uri = null;
        try {
            ContentValues image = new ContentValues();
            // 设置文件名
            image.put(Images.Media.TITLE, file.getName());
            image.put(Images.Media.DISPLAY_NAME, file.getName());
            // 设置MIME类型
            image.put(Images.Media.MIME_TYPE, "image/" + fileName);
            // 设置添加时间
            image.put(Images.Media.DATE_ADDED, Calendar.getInstance().getTime().getTime() / 1000);
            // The bucket id is the File's hash and the bucket name is the parent folder in lower
            // case, so the file must have a parent directory.
            image.put(Images.Media.BUCKET_ID, file.hashCode());
            image.put(Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName().toLowerCase(Locale.ENGLISH));
            // 设置文件的绝对路径
            image.put(Images.ImageColumns.DATA, absolutePath);
            uri = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, image);
            // 插入失败时按路径更新已有的记录
            if (uri == null) {
                cr.update(Images.Media.EXTERNAL_CONTENT_URI, image, Images.ImageColumns.DATA + "=?", new String[] {
                        absolutePath
                });
            }
            return uri;
        } catch (Exception e) {
            if (uri != null) {
                cr.delete(uri, null, null);
            }
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 得到上传文件的类型
     */
    public static String getFileType(final String filePath) {
        // Concatenates the two bytes' unsigned decimal values as text and switches on that number;
        // for example, bytes 66 and 77 give "6677", the bmp case. An unmatched pair returns
        // "unknown type: " plus that text, while a missing, unreadable or empty file leaves null.
        String type = null;

        FileInputStream is = null;

        try {
            is = new FileInputStream(filePath);
            byte[] b = new byte[2];
            /*
             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
             * 个字节的数据读入一个 byte简称组中。 int read(byte[] b, int off, int len)
             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
             */
            if (is.read(b) != -1) {
                // A one-byte file still enters here with the second byte left at 0, which appends
                // "0".
                String fileCode = "";
                for (int i = 0; i < b.length; i++) {
                    // Masking with 0xFF turns a signed byte into 0..255, so a byte read as -1
                    // contributes "255".
                    fileCode += Integer.toString(b[i] & 0xFF);
                }

                switch (Integer.parseInt(fileCode)) {
                    case 6677:
                        type = "bmp";
                        break;
                    case 13780:
                        type = "png";
                        break;
                    case 255216:
                        type = "jpg";
                        break;
                    case 7173:
                        type = "gif";
                        break;
                    case 8297:
                        type = "rar";
                        break;
                    case 8075:
                        type = "zip";
                        break;
                    case 7790:
                        type = "exe";
                        break;
                    case 7784:
                        type = "midi";
                        break;
                    default:
                        type = "unknown type: " + fileCode;
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return type;
    }

    /**
     * Runs an EmojiDownloadTask for emojIndex and zipPath on a new thread and returns at once;
     * nothing reports completion back to the caller.
     */
    public static void runBackgroundTask(Context mContext, int emojIndex, String zipPath){
    	new Thread(new EmojiDownloadTask(emojIndex, zipPath, mContext)).start();
	}

    /**
     * Writes each entry to outPathString + entry name, so outPathString must end with a separator;
     * without it every path fails the check below and all entries are skipped. Missing parent
     * directories are created, and a failing entry is logged before extraction moves on to the
     * next one.
     */
    public static void unzip(String zipFileString, String outPathString) {
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFileString)));
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                FileOutputStream out = null;
                try {
                    int BUFFER = 4096;
                    byte[] buffer = new byte[BUFFER];
                    szName = zipEntry.getName();
                    File file = new File(outPathString + szName);
                    // 跳过解压后会落在目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // 创建目录
                    File fileParent = new File(file.getParent());
                    if (!fileParent.exists()) {
                        fileParent.mkdirs();
                    }

                    out = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(out, BUFFER);
                    int count;
                    // A read on the ZipInputStream returns -1 at the end of the current entry, not
                    // of the archive, so each file receives only its own bytes.
                    while ((count = inZip.read(buffer, 0, BUFFER)) != -1) {
                        bos.write(buffer, 0, count);
                    }
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            inZip.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断sd卡是否可用
     */
    public static boolean isSdCardAvailable() {
        // True when external storage is mounted, or when it is built in and not removable,
        // whatever its mount state.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
                || !android.os.Environment.isExternalStorageRemovable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 复制文件
     *
     * @param srcFileName :源文件路径
     * @param destFileName :目标文件路径
     */
    public static boolean copyFile(String srcFileName, String destFileName) {
        // Returns false when the source is missing or the destination cannot be created, with
        // parent directories made first; an existing destination is overwritten. Returns true only
        // after the whole source is copied in 1 KB blocks, and both streams are closed in finally.
        boolean result = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        if (!new File(srcFileName).exists()) {
            return false;
        }
        File destDir = new File(destFileName);
        if (!destDir.exists()) {
            destDir.getParentFile().mkdirs();
            try {
                if (!destDir.createNewFile()) {
                    return false;
                }
            } catch (IOException e1) {
                return false;
            }
        }
        try {
            if (new File(srcFileName).exists()) {
                fis = new FileInputStream(srcFileName);
                fos = new FileOutputStream(destDir);
                byte[] byt = new byte[1024];
                int readed = 0;
                while ((readed = fis.read(byt)) != -1) {
                    fos.write(byt, 0, readed);
                }
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
