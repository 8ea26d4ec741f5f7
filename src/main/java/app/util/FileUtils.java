/*
 * Static helpers read and write whole files as text, bytes or line lists, compute Adler-32
 * checksums, and collect the regular files under a directory tree. Path-string and default-charset
 * variants wrap a File-based method that takes a charset name, and the default charset is UTF-8.
 * The methods that take an Android Context treat a name starting with '/' as an absolute
 * file-system path and open any other name in the app's private storage through openFileInput or
 * openFileOutput. I/O failures are mostly caught and logged, then signalled by false, null or 0,
 * or by nothing at all for the void writers.
 */
package app.util;

import android.content.Context;

import app.device.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CheckedInputStream;

public class FileUtils {

    /**
     * Shared logger that every catch block in this class reports to.
     */
    private static final Logger log = Logger.getInstance();

    public static boolean writeText(File file, CharSequence text) {
        return writeTextWithCharset(file, text, "utf-8");
    }

    /**
     * Creates missing parent directories, then replaces the file's contents with the text encoded
     * in charsetName, because FileOutputStream without append truncates the file. It returns true
     * only after write and flush succeed. An unknown charset name raises
     * UnsupportedEncodingException, which is an IOException, so it is logged and false is
     * returned.
     */
    public static boolean writeTextWithCharset(File file, CharSequence text, String charsetName) {
        // Without the parent directory, FileOutputStream would fail with FileNotFoundException, so
        // a failed mkdirs ends the call here with false.
        if (ensureParentDir(file) == false) {
            return false;
        }
        OutputStreamWriter outputWriter = null;
        try {
            outputWriter = new OutputStreamWriter(new FileOutputStream(file), charsetName);
            outputWriter.write(text.toString());
            outputWriter.flush();
            return true;
        } catch (IOException ex) {
            log.warnTextWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            // The finally block runs after the return in the try as well. A close error after a
            // successful flush is only logged and leaves the returned true unchanged.
            if (outputWriter != null)
                try {
                    outputWriter.close();
                } catch (IOException ex) {
                    log.warnTextWithThrowable(file.getAbsolutePath(), ex);
                }
        }
        return false;
    }

    /**
     * Follows the same create-parents-then-overwrite steps as the text writer, but for raw bytes.
     * The broad catch also turns a null data array into a logged false instead of a thrown
     * NullPointerException.
     */
    public static boolean writeBytes(File file, byte[] data) {
        if (ensureParentDir(file) == false) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(data);
            stream.flush();
            return true;
        } catch (Exception ex) {
            log.warnTextWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException ex) {
                    log.warnTextWithThrowable(file.getAbsolutePath(), ex);
                }
        }
        return false;
    }

    /**
     * Writes only the slice starting at offset; for example, offset 2 and size 3 on a 10-byte
     * array write the bytes at indexes 2, 3 and 4. Bounds outside the array throw
     * IndexOutOfBoundsException, which the broad catch turns into false.
     */
    public static boolean writeBytesRange(File file, byte[] data, int offset, int size) {
        if (ensureParentDir(file) == false) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(data, offset, size);
            stream.flush();
            return true;
        } catch (Exception ex) {
            log.warnTextWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException ex) {
                    log.warnTextWithThrowable(file.getAbsolutePath(), ex);
                }
        }
        return false;
    }

    public static boolean writeTextToPath(String path, CharSequence text) {
        return writeTextToPathWithCharset(path, text, "utf-8");
    }

    public static boolean writeTextToPathWithCharset(String path, CharSequence text, String charsetName) {
        return writeTextWithCharset(new File(path), text, charsetName);
    }

    public static boolean writeBytesToPath(String path, byte[] data) {
        return writeBytes(new File(path), data);
    }

    public static boolean writeBytesRangeToPath(String path, byte[] data, int offset, int size) {
        return writeBytesRange(new File(path), data, offset, size);
    }

    /**
     * Walks the tree depth-first and appends regular files to the caller's list in the order
     * listFiles returns them. It descends into each subdirectory as soon as it meets it and skips
     * entries that are neither files nor directories. A null listing (not a directory, or
     * unreadable) or an empty one just returns.
     */
    private static void collectFiles(File file, ArrayList<File> files) {
        File[] subFiles = file.listFiles();
        if (subFiles == null || subFiles.length == 0)
            return;
        for (int i = 0; i < subFiles.length; i++) {
            File subFile = subFiles[i];
            if (subFile.isFile()) {
                files.add(subFile);
            } else if (subFile.isDirectory()) {
                collectFiles(subFile, files);
            }
        }
    }

    /**
     * Copies by reading the whole source into memory and writing it back out. A missing or
     * unreadable source yields null, so nothing is written. Write errors are only logged, so the
     * caller gets no result either way.
     */
    public static void copyAppFile(Context context, String srcFile, String dstFile) {
        byte[] bytes = readAppFileBytes(context, srcFile);
        if (bytes != null) {
            writeAppBytes(context, dstFile, bytes);
        }
    }

    /**
     * Returns the Adler-32 checksum of the file's bytes, or 0 when the file is missing or reading
     * fails. The path must be non-null and non-empty, because the exception from charAt is not an
     * IOException and reaches the caller.
     */
    public static long checksumAppFile(Context context, String path) {
        FileInputStream fileStream = null;
        CheckedInputStream stream = null;
        try {
            // A null context forces the File branch, so a relative path is then resolved against
            // the process working directory instead of private storage.
            if (context == null || path.charAt(0) == '/') {
                File file = new File(path);
                if (file.exists() == false) {
                    return 0;
                }
                fileStream = new FileInputStream(file);
            } else {
                fileStream = context.openFileInput(path);
            }
            stream = new CheckedInputStream(fileStream, new java.util.zip.Adler32());
            // Scratch buffer of 10240 bytes whose contents are thrown away; only the running
            // checksum that CheckedInputStream updates on each read is kept.
            byte[] buf = new byte[10240];
            // read the whole stream so the checksum covers every byte
            while (stream.read(buf) >= 0) ;
            return stream.getChecksum().getValue();
        } catch (IOException ex) {
            log.warnWithThrowable(path, ex);
        } finally {
            if (fileStream != null)
                try {
                    fileStream.close();
                } catch (IOException e) {
                    log.errorThrowable(e);
                }
        }
        return 0;
    }

    /**
     * File-based variant: a missing file gives 0 without opening anything, and an I/O error
     * part-way through the read is logged and also gives 0.
     */
    public static long checksumFile(File file) {
        FileInputStream fileStream = null;
        CheckedInputStream stream = null;
        try {
            if (file.exists() == false) {
                return 0;
            }
            fileStream = new FileInputStream(file);
            stream = new CheckedInputStream(fileStream, new java.util.zip.Adler32());
            byte[] buf = new byte[10240];
            // read the whole stream so the checksum covers every byte
            while (stream.read(buf) >= 0) ;
            return stream.getChecksum().getValue();
        } catch (IOException ex) {
            log.warnWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            if (fileStream != null)
                try {
                    fileStream.close();
                } catch (IOException e) {
                    log.errorThrowable(e);
                }
        }
        return 0;
    }

    /**
     * Opens the path with no existence check, so a missing file surfaces as FileNotFoundException,
     * is logged as a warning, and 0 is returned. Here the checked wrapper itself is closed, which
     * also closes the file stream inside it.
     */
    public static long checksumPath(String path) {
        CheckedInputStream stream = null;
        try {
            stream = new CheckedInputStream(new FileInputStream(path), new java.util.zip.Adler32());
            byte[] buf = new byte[10240];
            // read the whole stream so the checksum covers every byte
            while (stream.read(buf) >= 0) ;
            return stream.getChecksum().getValue();
        } catch (IOException ex) {
            log.warnTextWithThrowable(path, ex);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (Exception ex) {
                    log.warnCause(ex);
                }
        }
        return 0;
    }

    /**
     * Returns an empty list, never null, when rootPath is not a directory or holds no files.
     * Directories never appear in the result; for example, a root holding a.txt and sub/b.txt
     * yields both files and not sub.
     */
    public static ArrayList<File> listFilesRecursive(String rootPath) {
        File root = new File(rootPath);
        ArrayList<File> files = new ArrayList<File>();
        collectFiles(root, files);
        return files;
    }

    /**
     * Returns true when the file has no parent component (a bare name) or the parent already
     * exists. Otherwise mkdirs creates the whole missing chain, such as a/b/c for a/b/c/f.txt, and
     * its result decides whether the caller goes on to write.
     */
    private static boolean ensureParentDir(File file) {
        File parent = file.getParentFile();
        if (parent == null || parent.exists()) {
            return true;
        }
        return parent.mkdirs();
    }

    /**
     * Converts the builder to a String and passes null through when the read failed.
     */
    public static String readTextFromPath(String path) {
        StringBuilder sb = readTextFromPathWithCharset(path, "utf-8");
        if (sb == null)
            return null;
        return sb.toString();
    }

    /**
     * Reads UTF-8 text line by line and rebuilds it with '\n' after every line, so CRLF endings
     * become LF and a last line without a terminator gains one; for example, "a\r\nb" comes back
     * as "a\nb\n". An empty file yields an empty, non-null builder. A missing absolute path
     * returns null directly. Any Exception, including one from an empty path or a missing private
     * file, is logged and also gives null.
     */
    public static CharSequence readAppFileText(Context context, String path) {
        FileInputStream fileStream = null;
        BufferedReader reader = null;
        try {
            if (path.charAt(0) == '/') {
                File file = new File(path);
                if (file.exists() == false) {
                    return null;
                }
                fileStream = new FileInputStream(file);
            } else {
                fileStream = context.openFileInput(path);
            }
            StringBuilder sb = null;
            reader = new BufferedReader(new InputStreamReader(fileStream, StandardCharsets.UTF_8));
            String line;
            sb = new StringBuilder(128);
            line = reader.readLine();
            while (line != null) {
                sb.append(line);
                sb.append('\n');
                line = reader.readLine();
            }
            return sb;
        } catch (Exception ex) {
            log.errorThrowable(ex);
        } finally {
            if (fileStream != null)
                try {
                    fileStream.close();
                } catch (IOException e) {
                    log.errorThrowable(e);
                }
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    log.errorThrowable(e);
                }
        }
        return null;
    }

    public static StringBuilder readText(File file) {
        return readTextWithCharset(file, "utf-8");
    }

    /**
     * Opens the file and hands the stream to readStreamTextWithCharset, which appends '\n' after
     * every line. A missing file throws FileNotFoundException, which is logged, and null is
     * returned. The helper closing its readers already closes this stream, so the close here
     * repeats it harmlessly.
     */
    public static StringBuilder readTextWithCharset(File file, String charsetName) {
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(file);
            return readStreamTextWithCharset(fileStream, charsetName);
        } catch (IOException ex) {
            log.warnTextWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException ex) {
                    log.warnTextWithThrowable(file.getAbsolutePath(), ex);
                }
            }
        }
        return null;
    }

    public static StringBuilder readStringBuilderFromPath(String path) {
        return readTextFromPathWithCharset(path, "utf-8");
    }

    public static StringBuilder readTextFromPathWithCharset(String path, String charsetName) {
        return readTextWithCharset(new File(path), charsetName);
    }

    /**
     * Returns the file's bytes, or null for a null path, a missing file or a read error. A missing
     * absolute path and a FileNotFoundException from private storage are both logged only at debug
     * level; every other failure is logged as an error.
     */
    public static byte[] readAppFileBytes(Context context, String path) {
        if (path == null) {
            return null;
        }
        FileInputStream stream = null;
        try {
            if (path.charAt(0) == '/') {
                File file = new File(path);
                if (file.exists() == false) {
                    log.debugMessage(path + " not exists");
                    return null;
                }
                stream = new FileInputStream(file);
            } else {
                stream = context.openFileInput(path);
            }
            // The array length is whatever available() reports right after opening, and one read
            // call fills it. A zero-length file gives an empty, non-null array.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer, 0, buffer.length);
            return buffer;
        } catch (FileNotFoundException ex) {
            log.debugMessage(path + " not exists");
        } catch (Exception ex) {
            log.errorThrowable(ex);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException ex) {
                    log.errorThrowable(ex);
                }
        }
        return null;
    }

    /**
     * Returns null for a missing file, an I/O error, or a single read that reports end of stream
     * (-1). A zero-length file allocates a 0-byte buffer, and read with length 0 returns 0 rather
     * than -1, so an empty array comes back.
     */
    public static byte[] readFileBytes(File file) {
        FileInputStream stream = null;
        try {
            if (file.exists() == false) {
                return null;
            }
            stream = new FileInputStream(file);
            byte[] buffer = new byte[stream.available()];
            int readed = stream.read(buffer, 0, buffer.length);
            if (readed == -1)
                return null;
            return buffer;
        } catch (IOException ex) {
            log.warnTextWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException ex) {
                    log.warnTextWithThrowable(file.getAbsolutePath(), ex);
                }
        }
        return null;
    }

    public static byte[] readPathBytes(String path) {
        return readFileBytes(new File(path));
    }

    public static List<String> readLines(File file) {
        return readLinesWithCharset(file, "utf-8");
    }

    /**
     * Returns every line without its terminator, in file order. An empty file gives an empty list
     * and a failure gives null. Closing the BufferedReader first also closes the readers and the
     * stream it wraps, so the later close calls only repeat it.
     */
    public static List<String> readLinesWithCharset(File file, String charsetName) {
        FileInputStream fileStream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        List<String> stringBuilder = null;
        try {
            fileStream = new FileInputStream(file);
            reader = new InputStreamReader(fileStream, charsetName);
            bufferedReader = new BufferedReader(reader);
            stringBuilder = new ArrayList<String>(128);
            String line = bufferedReader.readLine();
            while (line != null) {
                stringBuilder.add(line);
                line = bufferedReader.readLine();
            }
            return stringBuilder;
        } catch (IOException ex) {
            log.warnTextWithThrowable(file.getAbsolutePath(), ex);
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
                if (reader != null)
                    reader.close();
                if (fileStream != null)
                    fileStream.close();
            } catch (IOException ex) {
                log.warnTextWithThrowable(file.getAbsolutePath(), ex);
            }
        }
        return null;
    }

    public static List<String> readPathLines(String path) {
        return readPathLinesWithCharset(path, "utf-8");
    }

    public static List<String> readPathLinesWithCharset(String path, String charsetName) {
        return readLinesWithCharset(new File(path), charsetName);
    }

    public static StringBuilder readStreamText(InputStream stream) {
        return readStreamTextWithCharset(stream, "utf-8");
    }

    /**
     * Decodes the stream in charsetName and appends '\n' after each line, so the result ends with
     * a newline unless the stream was empty. Closing the readers also closes the caller's stream.
     * An unknown charset name raises UnsupportedEncodingException, an IOException, so it is logged
     * and null is returned.
     */
    public static StringBuilder readStreamTextWithCharset(InputStream stream, String charsetName) {
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = null;
        try {
            reader = new InputStreamReader(stream, charsetName);
            bufferedReader = new BufferedReader(reader);
            stringBuilder = new StringBuilder(2048);
            String text = null;
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text);
                stringBuilder.append("\n");
            }
            bufferedReader.close();
            reader.close();
            return stringBuilder;
        } catch (IOException ex) {
            log.warnTextWithThrowable(ex.getMessage(), ex);
        } finally {
            // Runs after the success path too, so the readers are closed a second time there,
            // which has no further effect. On failure it closes only the readers that were created
            // before the exception.
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
                if (reader != null)
                    reader.close();
            } catch (IOException ex) {
                log.warnTextWithThrowable(ex.getMessage(), ex);
            }
        }
        return null;
    }

    /**
     * Encodes the text as UTF-8 and delegates, so the file holds exactly those bytes with no
     * byte-order mark or added newline.
     */
    public static void writeTextFile(Context context, File file, CharSequence text) {
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        writeBytesFile(context, file, bytes);
    }

    /**
     * Overwrites the file with data. Unlike writeBytes it creates no parent directories and
     * returns nothing, so a missing parent shows up only as a logged FileNotFoundException.
     */
    public static void writeBytesFile(Context context, File file, byte[] data) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(data);
            stream.flush();
        } catch (Exception ex) {
            log.errorThrowable(ex);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException ex) {
                    log.errorThrowable(ex);
                }
        }
    }

    /**
     * Writes the text as UTF-8 to an absolute path when the name starts with '/'. Otherwise it
     * writes to app-private storage in MODE_PRIVATE, which replaces any existing file of that
     * name. A null text is written as the four characters "null" by String.valueOf.
     */
    public static void writeAppText(Context context, String name, CharSequence text) {
        OutputStreamWriter writer = null;
        FileOutputStream fileStream = null;
        try {
            if (name.charAt(0) == '/') {
                fileStream = new FileOutputStream(name);
            } else {
                fileStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            }
            writer = new OutputStreamWriter(fileStream, StandardCharsets.UTF_8);
            writer.write(String.valueOf(text));
            // Flushing the raw stream does not push out characters still buffered in the
            // OutputStreamWriter. They reach the file when writer.close() runs in finally, which
            // is why the writer is closed before fileStream.
            fileStream.flush();
        } catch (Exception ex) {
            log.errorThrowable(ex);
        } finally {
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException ex) {
                    log.errorThrowable(ex);
                }
            if (fileStream != null)
                try {
                    fileStream.close();
                } catch (IOException ex) {
                    log.errorThrowable(ex);
                }
        }
    }

    /**
     * Byte version of writeAppText with the same rule for absolute versus private names. Every
     * failure, including the StringIndexOutOfBoundsException from an empty name, is only logged.
     */
    public static void writeAppBytes(Context context, String name, byte[] bytes) {
        FileOutputStream fileStream = null;
        try {
            if (name.charAt(0) == '/') {
                fileStream = new FileOutputStream(name);
            } else {
                fileStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            }
            fileStream.write(bytes);
            fileStream.flush();
        } catch (Exception ex) {
            log.errorThrowable(ex);
        } finally {
            if (fileStream != null)
                try {
                    fileStream.close();
                } catch (IOException ex) {
                    log.errorThrowable(ex);
                }
        }
    }
}
