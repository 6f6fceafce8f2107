/*
 * Contract for app start-up, version lookup and package download; AppDataSource implements it
 * using the CMS.
 */
package mobile.xinhuamm.datamanager.app;

import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.app.LocalInit;

public interface IAppDataSource {
    LocalInit initApp();

    GetVersionResult getVersion();

    boolean downAPK(String savePath, String url);
}
