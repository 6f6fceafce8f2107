/*
 * Presenter that loads a left-menu result and runs an app version check and APK download, passing
 * results to its ViewModel. Each request is built as a ConcurrenceActionQueue.Task holding one
 * RequestAction: its call() does the data work, and the DefaultCallBack's onNextCallback hands the
 * result to the view. The flows share the DataManager's GlobalCache: checkUpdate fills the version
 * fields and downloadApkPath, which doDownloadApk then reads, so a download relies on those fields
 * being set first. start() loads the menu and runs the check only when HasNewVer is above zero.
 */
package mobile.xinhuamm.presenter.jiwei;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Observable;

import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;


public class HomeTwoPresenter extends BasePresenter implements HomeTwoPresenterWrapper.Presenter {
    private Context mContext;
    private HomeTwoPresenterWrapper.ViewModel mVM;
    private Observable mObservable;

    /**
     * Registers itself with the view through setPresenter, so the view can call back into this
     * presenter.
     */
    public HomeTwoPresenter(Context context,HomeTwoPresenterWrapper.ViewModel vm){
        mContext = context;
        mVM = vm;
        mVM.setPresenter(this);
    }

    @Override
    public void start() {
        getLeftMenu();
        // The update check runs only when the cached HasNewVer is positive; with zero or less,
        // start sends no version request.
        GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();

            if(globalCache.HasNewVer > 0){
                checkUpdate();
            }

    }

    /**
     * Fetches the left menu from the UI data source with argument 0 and passes the result, as
     * returned, to handleLeftMenu.
     */
    @Override
    public void getLeftMenu() {
        ConcurrenceActionQueue.Task<HomeTwoNavResult> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<HomeTwoNavResult>(new BasePresenter.DefaultCallBack<HomeTwoNavResult>() {
            @Override
            public void onNextCallback(HomeTwoNavResult ret) {
                mVM.handleLeftMenu(ret);
            }
        }) {
            @Override
            public HomeTwoNavResult call() {
                HomeTwoNavResult ret = DataManager.getInstance(mContext).getUIDataSource().getLeftMenu(0);
                return ret;
            }
        });

        // Fires the task on mConcurrenceQueue, inherited from BasePresenter; the result reaches
        // onNextCallback above.
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void downloadAPK() {
        doDownloadApk();
    }

    /**
     * Requests version info, stores it in GlobalCache, then asks the view to show the cached
     * update data.
     */
    @Override
    public void checkUpdate() {
        final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<Integer>(new BasePresenter.DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {

                // The callback ignores ret and notifies the view only when the cached AppId equals
                // 341 and HasNewVer is positive; for any other AppId the cache is still filled but
                // nothing is shown.
                long AppId = Long.parseLong("341");
                if (globalCache.AppId == AppId){
                if (globalCache.HasNewVer > 0) {
                    // No file is passed here; doDownloadApk later calls the same view method with
                    // the downloaded file.
                    mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, null);
                }
                }
            }
        }) {
            @Override
            public Integer call() {
                GetVersionResult ret = DataManager.getInstance(mContext).getAppDataSource().getVersion();

                // Builds the download folder under the app's SD root; for example, RemoteVersion
                // 12 gives the root followed by /apk/12.apk as downloadApkPath.
                String appDir = FileUtils.getAppSDRoot(mContext, true) + "/apk/";

                // haveCheck makes the cache fill happen once: after the first good response, later
                // calls still send the version request but leave the cached fields unchanged.
                if (!globalCache.haveCheck){
                    // A null result, null Data or unsuccessful response leaves haveCheck false, so
                    // the next call fills the cache if it succeeds.
                    if (ret != null && ret.Data != null &&  ret.isSuccessful()) {
                        globalCache.UpdateContent = ret.Data.UpdateContent;
                        globalCache.UpdateType = ret.Data.UpdateType;
                        globalCache.UrlPackage = ret.Data.UrlPackage;
                        globalCache.RemoteVersion = ret.Data.Version ;
                        globalCache.downloadApkPath = appDir + globalCache.RemoteVersion + ".apk";
                        globalCache.haveCheck = true;
                    }
                }
                // Always returns 0; the callback reads GlobalCache instead of this value.
                return 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    /**
     * Downloads the package from the cached UrlPackage to the cached downloadApkPath and, on
     * success, hands that file to the view.
     */
    private void doDownloadApk() {
        final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        final IAppDataSource appDataSource = DataManager.getInstance(mContext).getAppDataSource();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                // 1 means downAPK reported success; on 0 the view gets no call.
                if (ret == 1) {
                    mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, new File(globalCache.downloadApkPath));
                }
            }
        }) {
            @Override
            public Integer call() {
                String url = DataManager.getInstance(mContext).getGlobalCache().UrlPackage;
                // Deletes any earlier file at the target path, so the download starts with no file
                // already there.
                if (FileUtils.isFileExists(globalCache.downloadApkPath) && !TextUtils.isEmpty(globalCache.downloadApkPath)) {
                    File file = new File(globalCache.downloadApkPath);
                    FileUtils.deleteFile(globalCache.downloadApkPath);
                }

                // Maps downAPK's boolean to 1 for true and 0 for false for the callback.
                boolean ret = appDataSource.downAPK(globalCache.downloadApkPath, url);
                return ret ? 1 : 0;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }
}
