/*
 * Runs a single OSS PutObject request and turns the SDK callbacks into handler messages. what 1
 * carries the percentage in arg1, 2 signals success, 4 signals failure, and 3 follows either
 * outcome. Each task keeps the bucket, key, path and type it received at construction. The request
 * is asynchronous, so upload returns before any result arrives.
 */
package app.upload;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * OSS 上传任务类
 * <p>
 * 封装阿里云 OSS 文件上传操作，支持上传进度回调、成功回调和失败回调。
 * 通过 Handler 将回调结果传递出去。
 * </p>
 */
public class OssPutTask {
    public OSS oss;                                     // OSS 客户端
    public String bucket;                                // 存储桶名称
    public String filePath;                              // 本地文件路径
    public String objectKey;                             // OSS 对象键（阿里云路径）
    public Handler handler;                              // 回调处理器
    public int fileType = 1;                             // 文件类型：1 表示视频

    /**
     * 构造函数
     * <p>
     * 初始化上传任务参数
     * </p>
     *
     * @param handler  回调处理器
     * @param oss      OSS 客户端
     * @param bucket   存储桶名称
     * @param ossKey   阿里云对象键（路径）
     * @param filePath 本地文件路径
     * @param fileType 文件类型：1 表示视频
     */
    public OssPutTask(Handler handler, OSS oss, String bucket, String ossKey, String filePath, int fileType) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = ossKey;
        this.filePath = filePath;
        this.handler = handler;
        this.fileType = fileType;
    }

    /**
     * 执行上传任务
     * <p>
     * 创建上传请求，设置进度回调，执行异步上传，并处理成功或失败结果。
     * </p>
     */
    public void upload() {
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePath);

        // 视频文件设置 MP4 内容类型
        if (fileType == 1) {
            // Only type 1 gets explicit metadata; other types are sent without a content type set
            // here.
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentType("video/mp4");           // 设置 MP4 格式
            put.setMetadata(meta);
        }

        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 计算并发送进度
                Message msg = handler.obtainMessage(1);
                // Float division keeps the fraction before scaling: 300 of 1200 bytes gives 0.25 *
                // 100 = 25, whereas integer division would give 0 until the end.
                msg.arg1 = (int) (((float) currentSize) / totalSize * 100);
                msg.sendToTarget();

                // 上传完成时只取得成功消息，并不发送
                if (currentSize >= totalSize) {
                    handler.obtainMessage(2);
                }
            }
        });

        // 执行异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // Success posts 2 before 3 to the same handler, so the paths are forwarded before the
            // dialog closes.
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 获取上传结果信息
                result.getETag();
                result.getRequestId();

                // 发送成功消息
                handler.sendEmptyMessage(2);
                // 关闭进度对话框
                handler.sendEmptyMessage(3);
            }

            // ClientException covers local or network errors and ServiceException an error reply
            // from the server; either may be null. The handler then gets 4 followed by 3, the same
            // order as on success.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 打印客户端异常
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    serviceException.getErrorCode();
                    serviceException.getRequestId();
                    serviceException.getHostId();
                    serviceException.getRawMessage();
                }

                // 发送失败消息
                handler.sendEmptyMessage(4);
                // 关闭进度对话框
                handler.sendEmptyMessage(3);
            }
        });
    }
}
