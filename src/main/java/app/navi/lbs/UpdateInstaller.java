/*
 * Prepares an upgrade package for installation as an ordered list of steps: checking the package
 * exists, checking its path, stripping its header and unzipping it, checking the package, updating
 * configuration from the patch and updating resources. The constructor stores the collaborators,
 * builds all six steps at once and returns them unchanged from getSteps. The steps share one
 * FileRegistry, and several of them add or remove paths in it. PathProvider is the link between
 * steps: the extract step writes the resource, patch and so files, and the later steps are given
 * those same paths.
 */
package app.navi.lbs;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 升级安装程序, 继承类{@link TaskRunner}, 建立升级包的解密、校验、解压缩等安装任务
 *
 */
public final class UpdateInstaller extends TaskRunner {
    /**
     * These fields hold the collaborators as passed in; the constructor feeds them to the steps,
     * and isReady checks most of them for null.
     */
    public Context context;
    public AppInfo appconf;
    public InstallConfig config;
    public FileRegistry registry;
    public UpdateController controller;
    public PathProvider pathes;
    public UpgradeInfo upgrades;
    public Md5Checker md5Inspector;
    public PackageDecoder decoder;

    /**
     * The list order is the order the steps are added in the constructor, and it is returned as is
     * by getSteps.
     */
    public List<TaskRunner.Step> tasks = new ArrayList<TaskRunner.Step>();

    /**
     * 构造器，在升级安装程序的同时，建立安装过程中可能需要的任务
     *
     * @param appCtx           Android应用上下文
     * @param appConfig        应用安装信息
     * @param configCtx        安装参数提供者
     * @param checkCtx         文件登记器
     * @param updateCtx        升级包控制器
     * @param pathCtx          路径提供程序
     * @param consistencyCtx   升级信息
     * @param md5CheckCtx      升级包MD5检测程序
     * @param sigCtx           升级包解码程序
     */
    public UpdateInstaller(
            Context appCtx,
            AppInfo appConfig,
            InstallConfig configCtx,
            FileRegistry checkCtx,
            UpdateController updateCtx,
            PathProvider pathCtx,
            UpgradeInfo consistencyCtx,
            Md5Checker md5CheckCtx,
            PackageDecoder sigCtx) {
        // The constructor dereferences pathes, config and controller while building the steps, so
        // these must already be non-null here; isReady's checks on them apply only after
        // construction.
        this.context = appCtx;
        this.appconf = appConfig;
        this.config = configCtx;
        this.registry = checkCtx;
        this.controller = updateCtx;
        this.pathes = pathCtx;
        this.upgrades = consistencyCtx;
        this.md5Inspector = md5CheckCtx;
        this.decoder = sigCtx;

        // 创建任务实例
        TaskRunner.Step t_prepare =
                new UpdateInstaller.PrepareTask(
                        context, appconf, pathes.getPackagePath(), registry);
        // The existence check comes first so that the package at the package path is confirmed
        // before it is path-checked and extracted.
        tasks.add(t_prepare);

        // The path check receives the same package path plus config.name, which isReady requires
        // to be non-empty.
        TaskRunner.Step t_path = new PathCheckStep(pathes.getPackagePath(), config.name, registry);
        tasks.add(t_path);

        // Extraction writes the files at the so, patch and resource paths; the steps added after
        // it are built from those same paths.
        TaskRunner.Step t_extract = new UpdateInstaller.ExtractTask(
                pathes.getPackagePath(), pathes, registry);
        tasks.add(t_extract);

        // The so path produced by extraction is passed to the package check as its zipname.
        TaskRunner.Step t_check = new UpdateInstaller.CheckTask(
                controller, registry, decoder, pathes.getSoPath());
        tasks.add(t_check);

        // The configuration step reads the patch file extracted earlier and receives
        // controller.config, which isReady also requires.
        TaskRunner.Step t_patch = new UpdateInstaller.ConfigTask(
                controller.config, upgrades, context, pathes.getPatchPath(), registry, controller);
        tasks.add(t_patch);

        // The resource step works on the extracted resource path and uses the md5 checker.
        TaskRunner.Step t_resource = new UpdateInstaller.ResourceTask(
                pathes.getResPath(), controller, context, appconf, registry, md5Inspector);
        tasks.add(t_resource);

    }

    /**
     * 返回任务列表
     *
     * @return 任务列表
     */
    @Override
    public final List<TaskRunner.Step> getSteps() {
        // The same mutable list is returned each time, so changes made by a caller affect later
        // calls.
        return tasks;
    }

    /**
     * 升级程序的准备条件是判断相关环境变量设置的前提条件是否具备
     *
     * @return 是否具备安装前提
     */
    @Override
    public final boolean isReady() {
        // application context is required
        if (context == null)
            return false;

        // configuration is required
        if (config == null || TextUtils.isEmpty(config.name))
            return false;

        // controller is required
        if (controller == null || controller.config == null)
            return false;

        // pathProvider is required
        if (pathes == null)
            return false;

        // upgradeDescProvider is required
        if (upgrades == null)
            return false;

        //md5Inspector is required
        if (md5Inspector == null)
            return false;

        // Reached only when context, a named config, a controller with its config, the path
        // provider, the upgrade info and the md5 checker are all set; registry and decoder are not
        // checked here.
        return true;
    }

    /**
     * 解压缩任务，其任务环境变量均由升级程序初始化时完成
     */
    public static final class ExtractTask implements TaskRunner.Step {
        /**
         * srcPath is the package path; it is deleted during run, whether or not validation
         * succeeds.
         */
        public String srcPath = null;
        public PathProvider pathProvider;

        public FileRegistry registry;

        public ExtractTask(
                String src,
                PathProvider pathProvider,
                FileRegistry registry) {
            this.srcPath = src;
            this.pathProvider = pathProvider;
            this.registry = registry;

        }

        /**
         * 执行解压缩任务，抽取升级包内各种数据文件
         *
         * @return 返回结果代码，1003表示解密后的文件未通过{@link PackageValidator}校验，
         *         否则返回1000
         */
        @Override
        public final int run() {
            // 解密后的文件
            String decryptedFile = pathProvider.getDecryptedPath();
            //patches
            String mPatchPath = pathProvider.getPatchPath();
            String mResPath = pathProvider.getResPath();
            String mSoPath = pathProvider.getSoPath();
            String decodeFile = srcPath;
            // Decryption here means skipping the first 32 bytes of the package and copying
            // everything after them byte for byte to the decrypted path.
            if (FileHelper.fileExists(decodeFile)) {  //解密
                FileInputStream fin = null;
                FileOutputStream fos = null;
                try {
                    File srcFile = new File(decodeFile);
                    File dstFile = new File(decryptedFile);
                    // The destination file is created through FileHelper before it is opened for
                    // writing.
                    FileHelper.createFile(dstFile.getAbsolutePath());
                    fin = new FileInputStream(srcFile);
                    byte[] by = new byte[32];
                    fin.read(by); // 丢掉前32个字节
                    fos = new FileOutputStream(dstFile);
                    int curLength = 0;
                    byte[] buffer = new byte[1024];
                    // The loop copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((curLength = fin.read(buffer)) > 0) {
                        fos.write(buffer, 0, curLength);
                    }
                    fos.flush();
                } catch (Throwable e) {
                } finally {
                    try {
                        if (fin != null) {
                            fin.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            //删除升级包文件
            FileHelper.deleteFile(decodeFile);
            // 校验解密后的文件
            boolean bContinue = PackageValidator.isValid(decryptedFile);
            // A failed validation returns 1003 before any entry is extracted; the source package
            // has already been deleted at this point.
            if (!bContinue)
                return 1003;
            File fllTemp = new File(decryptedFile);
            if (fllTemp.exists()) {
                InputStream ins = null;
                FileOutputStream os = null;
                try {
                    ins = new FileInputStream(decryptedFile);
                    ZipInputStream zipIns = new ZipInputStream(ins);
                    ZipEntry zipEntryTemp = zipIns.getNextEntry();
                    while (zipEntryTemp != null) {
                        String nameTemp = zipEntryTemp.getName();
                        // Only three kinds of entry are kept: an entry named so.png in any letter
                        // case, patch entries and so entries; all other entries are skipped.
                        boolean isResEntry = (nameTemp != null) && (nameTemp.equalsIgnoreCase("so.png"));
                        if (isResEntry || PathProvider.isPatchEntry(nameTemp) || PathProvider.isSoEntry(nameTemp)) {
                            // Resource is the default target, and patch and so entries override
                            // it, so each kind is written to one fixed file. Because
                            // FileOutputStream truncates, a second entry of the same kind replaces
                            // the first.
                            String fileSaveName = mResPath;
                            if (PathProvider.isPatchEntry(nameTemp)) {
                                fileSaveName = mPatchPath;
                            } else if (PathProvider.isSoEntry(nameTemp)) {
                                fileSaveName = mSoPath;
                            }
                            FileHelper.createFile(fileSaveName);
                            os = new FileOutputStream(fileSaveName);
                            int curLength = 0;
                            byte[] buffer = new byte[1024];
                            while ((curLength = zipIns.read(buffer)) > 0) {
                                os.write(buffer, 0, curLength);
                            }
                            // Each entry's stream is closed before the next entry is opened, so
                            // only one output file is open at a time.
                            os.close();
                            zipIns.closeEntry();
                            zipEntryTemp = zipIns.getNextEntry();
                        } else {
                            // Skipped entries are closed without being read so that the zip stream
                            // moves on to the following entry.
                            zipIns.closeEntry();
                            zipEntryTemp = zipIns.getNextEntry();
                        }
                    }
                    zipIns.closeEntry();
                    zipIns.close();
                    ins.close();
                } catch (IOException e) {
                    // An IO error while unzipping stops extraction but still ends in the 1000
                    // result below.
                    e.printStackTrace();
                }
            }
            // 即使解压缩过程发生了异常，也会继续后续流程
            return 1000;
        }

        /**
         * 删除补丁文件，并登记相关文件路径
         */
        @Override
        public final void finish() {
            String outname = pathProvider.getDecryptedPath();
            String inname = pathProvider.getInputPath();
            String mPatchPath = pathProvider.getPatchPath();
            String mResPath = pathProvider.getResPath();
            String mSoPath = pathProvider.getSoPath();
            try {
                // A failure to delete the patch file is reported rather than thrown, so the
                // registry updates below still run.
                FileHelper.deleteFile(mPatchPath);
            } catch (Throwable e) {
                ErrorReporter.report(e, "po", "cf");
            }

            // The extracted resource and so files and the decrypted file are recorded in the
            // registry, and the input path is removed from it.
            registry.add(mResPath);
            registry.add(outname);
            registry.add(mSoPath);
            registry.remove(inname);
        }
    }

    /**
     * 部署任务信息
     */
    public static final class PrepareTask implements TaskRunner.Step {
        public String srcPath;
        public FileRegistry registry;
        public Context context;
        public AppInfo appconf;

        /**
         * 构造器
         *
         * @param context   Android应用上下文
         * @param appconf   应用配置信息
         * @param srcPath   升级包路径
         * @param registry 文件登记器
         */
        public PrepareTask(Context context,
                    AppInfo appconf,
                    String srcPath,
                    FileRegistry registry) {
            this.context = context;
            this.srcPath = srcPath;
            this.registry = registry;
            this.appconf = appconf;
        }

        /**
         * 进行部署检查, 确认升级包存在
         *
         * @return 1000表示升级包存在，1003表示不存在
         */
        @Override
        public final int run() {
            // run only tests that the file exists; reading the package is left to the later steps.
            if (!FileHelper.fileExists(srcPath))
                return 1003;

            return 1000;
        }

        /**
         * 刷新应用配置, 并登记升级包路径
         */
        @Override
        public final void finish() {
            // The controller's static state is refreshed from the app info before the package path
            // is recorded in the registry.
            UpdateController.refresh(context,
                     appconf);
            registry.add(srcPath);
        }
    }

    /**
     * 配置信息更新
     */
    public final static class ConfigTask implements TaskRunner.Step {
        public ConfigUpdate task;

        public ConfigTask(InstallConfig config,
                   UpgradeInfo upgrades,
                   Context context,
                   String srcPath,
                   FileRegistry registry,
                   UpdateController controller) {
            // All arguments are handed straight to ConfigUpdate, which carries out the work in
            // execute.
            this.task = new ConfigUpdate(config, upgrades, context, srcPath, registry, controller);
        }

        /**
         * The step has no completion work; everything happens in run.
         */
        @Override
        public final void finish() {
        }

        @Override
        public final int run() {
            if (task == null)
                return 1003;

            // The result code from ConfigUpdate is returned unchanged.
            return task.execute();
        }

    }

    /**
     * Wraps ResourceUpdate so that it fits the step interface.
     */
    public final static class ResourceTask implements TaskRunner.Step {
        public ResourceUpdate task;

        public ResourceTask(String srcPath,
                     UpdateController controller,
                     Context context,
                     AppInfo appconf,
                     FileRegistry registry,
                     Md5Checker md5Inspector) {
            task = new ResourceUpdate(srcPath, controller, context, appconf, registry, md5Inspector);
        }

        @Override
        public final void finish() {
        }

        @Override
        public final int run() {
            // The result code from ResourceUpdate is returned unchanged.
            return task.execute();
        }

    }

    /**
     * Wraps PackageCheck so that it fits the step interface; the installer passes the so path as
     * zipname.
     */
    public final static class CheckTask implements TaskRunner.Step {
        public PackageCheck task;

        public CheckTask(UpdateController controller, FileRegistry registry, PackageDecoder decoder, String zipname) {
            task = new PackageCheck(controller, registry, decoder, zipname);
        }

        @Override
        public final void finish() {
        }

        @Override
        public final int run() {
            // The result code from PackageCheck is returned unchanged.
            return task.execute();
        }

    }


}
