/*
 * Uploads one local file to an OSS bucket using STS token credentials and reports progress and
 * outcome to a caller-supplied Handler. The constructor builds the OSS client from the key. upload
 * or uploadWithProgress then store the local and remote paths in fields and start a background
 * thread that runs an OssPutTask. That task posts what codes 1 to 4 to the inner handler, which
 * updates the optional ProgressDialog and forwards messages to callbackHandler. It sends 1 with
 * progress, 1200 on success with both paths, and 4 on failure with the local path. Because the
 * paths live in fields, the paths sent back are those of the latest call on this instance.
 */
package app.upload;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.galretra.live.bean.AliyunKey;

// 阿里云上传工具类
public class AliyunUploader {
    public AliyunKey aliyunKey;                                    // 阿里云密钥
    public Context context;                                        // 上下文对象
    public Handler callbackHandler;                                // 回调处理器
    public ProgressDialog progressDialog;                          // 进度对话框
    public boolean showProgress = true;                            // 是否显示进度
    public OSS oss;                                                // OSS 客户端
    public String aliyunPath;                                      // 阿里云文件路径
    public String picPath;                                         // 本地文件路径
    public int fileType = 1;                                       // 文件类型：1 表示视频

    // 处理上传进度和结果的 Handler
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            Message message;
            // Runs on the looper of the thread that created this object, because the no-argument
            // Handler constructor binds to it. Updating the dialog here therefore relies on that
            // thread being the main thread.
            switch (msg.what) {
                case 1:
                    // 更新上传进度
                    int progress = msg.arg1;
                    // The dialog is created only by showProgressAndUpload, so a plain upload skips
                    // it here. Progress is still forwarded while showProgress is true.
                    if (null != progressDialog && showProgress) {
                        progressDialog.setProgress(progress);
                    }
                    // 发送进度更新消息
                    if (showProgress) {
                        // Forwarded progress reuses what 1 with the percentage in arg1; for
                        // example, 50 of 200 bytes arrives as 25.
                        message = callbackHandler.obtainMessage(1);
                        message.arg1 = progress;
                        message.sendToTarget();
                    }
                    break;

                case 2:
                    // 上传成功，发送成功回调消息
                    message = callbackHandler.obtainMessage(1200);
                    message.arg1 = fileType;
                    bundle = new Bundle();
                    bundle.putString("picpath", picPath);
                    bundle.putString("aliyunpath", aliyunPath);
                    message.setData(bundle);
                    message.sendToTarget();
                    break;
                // OssPutTask sends this after both success and failure. Nulling the field lets the
                // next showProgressAndUpload start with a new dialog and stops later progress from
                // reaching a dismissed one.
                case 3:
                    // 关闭进度对话框
                    if (null != progressDialog) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                    }
                    break;
                case 4:
                    // 上传失败，发送失败回调消息
                    message = callbackHandler.obtainMessage(4);
                    message.arg1 = fileType;
                    bundle = new Bundle();
                    bundle.putString("picpath", picPath);
                    message.setData(bundle);
                    message.sendToTarget();
                    break;
            }
        }
    };

    /**
     * 构造函数
     * <p>
     * 初始化上传工具，配置 OSS 客户端
     * </p>
     *
     * @param handler  回调处理器，用于接收上传结果
     * @param context  上下文对象
     * @param key      阿里云密钥
     * @param fileType 文件类型：1 表示视频
     */
    public AliyunUploader(Handler handler, Context context, AliyunKey key, int fileType) {
        this.aliyunKey = key;
        this.context = context;
        this.callbackHandler = handler;
        this.fileType = fileType;
        initOss();
    }

    /**
     * 初始化 OSS 客户端
     */
    public final void initOss() {
        // Runs once from the constructor, so the credentials and endpoint stay fixed for this
        // instance. The STS provider takes the access key, secret and security token from
        // AliyunKey, and a null key leaves oss null.
        if (aliyunKey != null) {
            // 创建 OSS 认证凭证提供器
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    aliyunKey.getKey(),
                    aliyunKey.getSecret(),
                    aliyunKey.getToken());

            // 配置 OSS 客户端
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);           // 设置连接超时时间为 15 秒
            conf.setSocketTimeout(15 * 1000);               // 设置 Socket 超时时间为 15 秒
            conf.setMaxConcurrentRequest(5);                 // 设置最大并发请求数为 5
            conf.setMaxErrorRetry(2);                        // 设置最大错误重试次数为 2 次
            // disableLog is a static SDK switch, so it turns off OSS logging for the whole
            // process, not just this client.
            OSSLog.disableLog();                             // 关闭 SDK 日志

            // 创建 OSS 客户端
            oss = new OSSClient(context.getApplicationContext(), aliyunKey.getEndpoint(), credentialProvider, conf);
        }
    }

    /**
     * 设置是否显示进度
     */
    public void setShowProgress(boolean showProgress) {
        // Read when the dialog is created and on each progress message. Changing it mid-upload
        // affects forwarding and dialog updates but not the dialog style already chosen.
        this.showProgress = showProgress;
    }

    /**
     * 创建进度对话框并开始上传
     */
    public final void showProgressAndUpload(final String path) {
        // 创建进度对话框
        progressDialog = new ProgressDialog(context);
        // The dialog can be dismissed with back but not by touching outside; dismissing it does
        // not stop the upload thread.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // With progress on, a horizontal bar from 0 to 100 matches the percentage computed in
        // OssPutTask; otherwise an indeterminate spinner is shown.
        if (showProgress) {
            // 显示进度条
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // StringRes.download_wait is an int resource id, so the Dialog's setTitle(int)
            // overload resolves it.
            progressDialog.setTitle(StringRes.download_wait);
        } else {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        // The dialog is shown before the upload thread starts, so the first progress message finds
        // it on screen.
        progressDialog.show();
        // 开始上传
        startUpload(path);
    }

    /**
     * 开始上传文件
     * <p>
     * 创建上传任务并在后台线程中执行
     * </p>
     *
     * @param path 本地文件路径
     */
    public final void startUpload(final String path) {
        // A new thread is started for each call. asyncPutObject returns without waiting, and its
        // callbacks run on SDK threads, which is why results travel back through the handler.
        new Thread(new Runnable() {
            // aliyunPath is read from the field when the thread runs, so it must be set before
            // startUpload, as both public upload methods do.
            @Override
            public void run() {
                // 创建上传任务并执行
                new OssPutTask(handler, oss, aliyunKey.getBucket(), aliyunPath, path, fileType).upload();
            }
        }).start();
    }

    /**
     * 带进度对话框的上传方法
     * <p>
     * 创建进度对话框并开始上传文件
     * </p>
     *
     * @param mediaPath   本地文件路径
     * @param destination 阿里云目标路径
     */
    public void uploadWithProgress(final String mediaPath, final String destination) {
        // The paths must be stored before the upload starts, because the background task and the
        // success message read them from these fields.
        aliyunPath = destination;
        picPath = mediaPath;
        showProgressAndUpload(mediaPath);
    }

    /**
     * 不创建进度对话框的上传方法
     * <p>
     * 直接开始上传文件
     * </p>
     *
     * @param mediaPath   本地文件路径
     * @param destination 阿里云目标路径
     */
    public void upload(final String mediaPath, final String destination) {
        // Same field setup as uploadWithProgress but with no dialog; progress is still forwarded
        // to callbackHandler while showProgress is true.
        aliyunPath = destination;
        picPath = mediaPath;
        startUpload(mediaPath);
    }
}
