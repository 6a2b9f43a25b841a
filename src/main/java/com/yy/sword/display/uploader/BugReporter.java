/*
 * Sends a bug-report issue to an HTTP endpoint as a multipart form, which is built and posted off
 * the calling thread. reportIssue ignores any issue that is not a BugReportIssue. For an issue
 * that asks for logs, getLogZipFile gathers log files into a temporary zip through zipFiles, and
 * that zip is attached. The version JSON, built once in the static block, goes into a custom-field
 * JSON part along with the build and device strings. The OkHttp call is asynchronous and its
 * outcome is only logged.
 */
package com.yy.sword.display.uploader;

import android.os.Build;

import com.google.gson.Gson;
import com.yy.base.env.ConstDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.fdutils.FdsController;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.filestorage.FileStorageUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.hago.xlog.KLogUtils;
import com.yy.sword.core.report.BugReportIssue;
import com.yy.sword.core.report.Issue;
import com.yy.sword.core.util.SwordLog;
import com.yy.sword.display.issueDisplay.ParseIssueUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报Bug数据
 */
@DontProguardClass
public class BugReporter {

    private static final String TAG = "Sword.BugReporter";

    /**
     * Default endpoint; the system property sword.bug.api overrides it on each request.
     */
    private static String API = "http://203.0.113.25:5000/api/issue/upload";

    private static JSONObject discoverVersion = JsonParser.obtainJSONObject();
    private static JSONObject resolveVersion;


    static {
        // If put fails, the exception is only printed and the object is left without a name field.
        try {
            discoverVersion.put("name", getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // resolveVersion refers to the same object as discoverVersion, so both custom fields carry
        // the same version name.
        resolveVersion = discoverVersion;
    }


    /**
     * Returns at once and the work runs on YYTaskExecutor; wxReport goes out as the wx_report
     * field, 1 for true and 0 for false.
     */
    public static void reportIssue(final Issue issue, final boolean wxReport, boolean isDebug) {
        if (issue instanceof BugReportIssue) {

            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    BugReportIssue bugReportIssue = (BugReportIssue) issue;
                    OkHttpClient client = new OkHttpClient();

                    RequestBody fileBody = null;

                    if (bugReportIssue.isUploadLog()) {
                        File file = getLogZipFile();
                        // getLogZipFile returns its target path even when it found no logs and
                        // wrote nothing; the zip then does not exist and the log_file part is left
                        // out.
                        if (file.exists()) {
                            fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        }
                    }

                    String reporter = bugReportIssue.getReporter();
                    String assignee = bugReportIssue.getAssignee();

                    HashMap<String, Object> customfieldMap = new HashMap<>();
                    // Gson writes an org.json object's own fields, so each goes in as Gson's tree.
                    customfieldMap.put("customfield_11101", com.google.gson.JsonParser.parseString(discoverVersion.toString()));
                    customfieldMap.put("customfield_10103", com.google.gson.JsonParser.parseString(resolveVersion.toString()));
                    // The inner version joins the version code and the build revision from app
                    // metadata with "-r", for example 12345-r678.
                    customfieldMap.put("customfield_10100", getInnerVersion());
                    customfieldMap.put("customfield_10104", Build.MANUFACTURER + " " + Build.MODEL);
                    customfieldMap.put("customfield_10107", "Android " + Build.VERSION.RELEASE);

                    Gson gson = new Gson();
                    String customfieldJson = gson.toJson(customfieldMap);

                    // The summary is desc:key when key is non-empty and desc alone otherwise; desc
                    // "crash" with key "npe" gives "crash:npe".
                    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("wx_report", String.valueOf(wxReport ? 1 : 0))
                            .addFormDataPart("type", bugReportIssue.getType())
                            .addFormDataPart("tag", bugReportIssue.getTag())
                            .addFormDataPart("key", bugReportIssue.getKey())
                            .addFormDataPart("summary", StringUtils.isNotEmpty(bugReportIssue.getKey()) ? bugReportIssue.getDesc() + ":" + bugReportIssue.getKey() : bugReportIssue.getDesc())
                            .addFormDataPart("description", ParseIssueUtil.parseIssue(issue, false, false))
                            .addFormDataPart("reporter", reporter)
                            .addFormDataPart("assignee", assignee)
                            .addFormDataPart("customfields_data", customfieldJson);

                    if (fileBody != null) multipartBodyBuilder.addFormDataPart("log_file", "log_file.zip", fileBody);

                    // The property is read for each request, so changing sword.bug.api takes
                    // effect on the next report.
                    Request request = new Request.Builder()
                            .url(System.getProperty("sword.bug.api", API))
                            .post(multipartBodyBuilder.build())
                            .build();

                    Call call = client.newCall(request);
                    // enqueue runs the request on OkHttp's threads; neither callback passes
                    // anything back to the caller.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MLog.error(TAG, "上报失败: %s", e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // string() reads the whole response body into memory before it is
                            // logged.
                            String result = response.body().string();
                            MLog.debug(TAG, "upload ret: %s", result);
                        }
                    });
                }
            });

        }
    }

    private static File getLogZipFile() {
        // The name carries the current milliseconds, so successive reports write separate zips in
        // the temp directory.
        File zipFile = new File(FileStorageUtils.getInstance().getTempDir(),
                "logzip_" + System.currentTimeMillis() + ".zip");

        File[] logList = KLogUtils.getLogFileList();
        List<File> appLogs = new ArrayList<>(10);

        // The path returned by FdsController is added first, but only when a file exists there.
        String path = FdsController.getFilesDetailInfoAndSaveSync();
        File file = new File(path);
        if (file.exists()) {
            appLogs.add(file);
        }

        if (logList != null && logList.length > 0) {
            // The cutoff is one hour before now, 60 * 60 * 1000 = 3,600,000 ms; only regular files
            // whose names end in "txt" and that were modified after it are kept.
            long nowTime = System.currentTimeMillis();
            nowTime -= 60 * 60 * 1000L;
            for (int i = 0; i < logList.length; i++) {

                File theFile = logList[i];
                if (theFile == null) {
                    continue;
                }

                if (theFile.isFile() && theFile.getName().endsWith("txt")) {
                    if (theFile.lastModified() > nowTime) {
                        appLogs.add(theFile);
                    }
                }
            }

        }

        // The uncaught-exception log is added whatever its age.
        File uncaughtFile = new File(uncaughtExceptionsLogsPath());
        if (uncaughtFile.exists()) {
            appLogs.add(new File(uncaughtExceptionsLogsPath()));
        }

        // With no files collected, zipFiles is not called and the zip is never created, so the
        // caller finds no file.
        if (appLogs != null && appLogs.size() > 0) {
            SwordLog.i(TAG, "压缩log...");
            zipFiles(appLogs, zipFile);
        }

        return zipFile;
    }

    private static String uncaughtExceptionsLogsPath() {
        return FileStorageUtils.getInstance().getDirAndCreate(true, ConstDef.LOG_DIR).getAbsolutePath() + File.separator + "uncaught_exception.txt";
    }

    /**
     * 压缩文件
     *
     * @param srcfile
     * @param zipfile
     */
    private static void zipFiles(List<File> srcfile, File zipfile) {
        // Copies each source in 1 KB chunks into its own entry, named by the bare file name, so
        // the zip has no folders.
        byte[] buf = new byte[1024];
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipfile));
            for (int i = 0; i < srcfile.size(); i++) {
                FileInputStream in = new FileInputStream(srcfile.get(i));
                out.putNextEntry(new ZipEntry(srcfile.get(i).getName()));
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.closeEntry();
                in.close();
            }
            SwordLog.i(TAG, "压缩log完成");
        } catch (Exception e) {
            SwordLog.e(TAG, "压缩异常", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                SwordLog.e(TAG, "压缩异常", e);
            }
        }

    }

    private static String getVersion() {
        return VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshotAndBuild();
    }

    private static String getInnerVersion() {
        String version = VersionUtil.getVersionCode(RuntimeContext.sApplicationContext) + "-r" + AppMetaDataUtil.getSvnBuildVersion(RuntimeContext.sApplicationContext);
        if (version == null || version.length() == 0) {
            return "000";
        }

        return version;
    }

}
