/*
 * Uploads a file to S3 and reports the outcome once. uploadFile builds the client, names the
 * object and starts a TransferUtility upload whose listener answers the caller. cancelUpload
 * aborts through the client and observer that uploadFile left behind. It also sets a flag that
 * silences that listener.
 */
package br.com.elrotor.utils;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.AbortMultipartUploadRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class Amazon {

    private final Context appContext;
    private AmazonS3Client s3;
    private TransferUtility transferUtility;
    private TransferObserver uploadObserver;
    /**
     * Neither flag is reset in this class, so once set, a flag silences every later callback on
     * this instance.
     */
    private boolean finish = false;
    private String fileName;
    private String bucketName = "technos-fit";
    private boolean canceled = false;

    public Amazon(Context appContext) {
        this.appContext = appContext;
    }

    public String getFileExt(String path) {
        // Returns the text after the last dot, so "/a/photo.jpg" gives "jpg". With no dot,
        // lastIndexOf returns -1 and the whole path comes back.
        return path.substring(path.lastIndexOf(".") + 1, path.length());
    }

    private String generateUniqueFileName() {
        // The name joins three parts with underscores: 16 random characters, the compacted date
        // text and the epoch milliseconds.
        String uniqueString = GenerateRandomString.randomString(16);
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.US);
        format.getCalendar().setTime(Calendar.getInstance().getTime());
        // Spaces and colons are stripped so the date part has no separators; "12:30:00" becomes
        // "123000".
        String gmt = (format.format(format.getCalendar().getTime()) + " GMT").replace(" ", "").replace(" ", "").replace(":", "");
        return uniqueString + "_" + gmt + "_" + time;
    }

    public void cancelUpload() {
        try {
            s3.abortMultipartUpload(new AbortMultipartUploadRequest(uploadObserver.getBucket(),
                    uploadObserver.getKey(), String.valueOf(uploadObserver.getId())));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        canceled = true;
    }

    /**
     * Uploads the file to the bucket under a unique name with its extension, anonymously and with
     * path-style access, to the endpoint of the system property elrotor.s3.url, else the SDK's
     * own. Answers on the main thread: onFinish with the object's url, or onError.
     */
    public void uploadFile(final File file, final UploadListener uploadListener) {
        s3 = new AmazonS3Client(new AnonymousAWSCredentials());
        String endpoint = System.getProperty("elrotor.s3.url");
        if (endpoint != null) {
            s3.setEndpoint(endpoint);
        }
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        transferUtility = TransferUtility.builder().context(appContext).s3Client(s3).build();
        fileName = generateUniqueFileName() + "." + getFileExt(file.getPath());
        // The key includes the extension, and the same fileName later builds the URL returned on
        // finish.
        uploadObserver = transferUtility.upload(bucketName, fileName, file);
        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // A canceled upload, or one that has already answered, calls back no more.
                if (canceled || finish) {
                    return;
                }
                if (state == TransferState.COMPLETED) {
                    finish = true;
                    uploadListener.onFinish(s3.getUrl(bucketName, fileName).toString());
                } else if (state == TransferState.FAILED) {
                    finish = true;
                    uploadListener.onError();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // The FAILED state follows and answers.
                ex.printStackTrace();
            }
        });
    }

    public interface UploadListener {
        void onFinish(final String url);

        void onError();
    }

    private static class GenerateRandomString {
        public static final String DATA = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        public static Random RANDOM = new Random();

        public static String randomString(int len) {
            StringBuilder sb = new StringBuilder(len);
            for (int i = 0; i < len; i++)
                sb.append(DATA.charAt(RANDOM.nextInt(DATA.length())));
            return sb.toString();
        }
    }
}
