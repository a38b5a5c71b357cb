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
            UploadConfig staticUtil = ArgUtils.getConfig(UploadTargets.staticUpdate);
            ArgUtils.initConfig(this.context, staticUtil, "e", 1000, 307200, "2");
            if (staticUtil.processor == null) {
                staticUtil.processor = new RecordHandlerChain(new ContextRecordHandler(this.context, new ChainedRecordHandler(new TimestampPrefixer(new BaseRecordHandler()))));
            }
            staticUtil.interval = 3600000;
            if (TextUtils.isEmpty(staticUtil.cacheKey)) {
                staticUtil.cacheKey = "cKey";
            }
            if (staticUtil.writer == null) {
                staticUtil.writer = new RecordWriter(this.context, staticUtil.interval, staticUtil.cacheKey, new WriteStrategy(30, staticUtil.category, new RecordFileStore(this.context, false, 20480, 20480, "staticUpdate")));
            }
            ArgUtils.submit(staticUtil);
        } catch (Throwable e) {
            ErrorReporter.report(e, "stm", "usd");
        }
    }
}
