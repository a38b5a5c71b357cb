/*
 * Prepares and submits the upload config for UploadTargets.staticUpdate when run. After
 * ArgUtils.initConfig, it installs a record handler chain, a default cache key and a file-backed
 * RecordWriter, each only where unset, then hands the config to ArgUtils.submit. Any exception is
 * reported to ErrorReporter rather than escaping the thread.
 */
package app.navi.lbs;

import app.util.ArgUtils;

import android.content.Context;
import android.text.TextUtils;

public final class StaticUpdateTask implements Runnable {
    public final Context context;

    public StaticUpdateTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        try {
            UploadConfig uploadConfig = ArgUtils.getConfig(UploadTargets.staticUpdate);
            ArgUtils.initConfig(this.context, uploadConfig, "e", 1000, 307200, "2");
            if (uploadConfig.processor == null) {
                uploadConfig.processor = new RecordHandlerChain(new ContextRecordHandler(this.context, new ChainedRecordHandler(new TimestampPrefixer(new BaseRecordHandler()))));
            }
            // Set on every run, before the writer is built, so a newly created writer receives
            // this interval.
            uploadConfig.interval = 3600000;
            if (TextUtils.isEmpty(uploadConfig.cacheKey)) {
                uploadConfig.cacheKey = "cKey";
            }
            if (uploadConfig.writer == null) {
                uploadConfig.writer = new RecordWriter(this.context, uploadConfig.interval, uploadConfig.cacheKey, new WriteStrategy(30, uploadConfig.category, new RecordFileStore(this.context, false, 20480, 20480, "staticUpdate")));
            }
            ArgUtils.submit(uploadConfig);
        } catch (Throwable e) {
            ErrorReporter.report(e, "stm", "usd");
        }
    }
}
