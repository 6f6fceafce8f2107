package com.ixsafen.dznews.view.cardlaunch;

/**
 * 与 uibase 的同名类相同，供本包的 AlphaPageTransformer 使用
 */
public abstract class BasePageTransformer extends mobile.xinhuamm.uibase.control.convenientbanner.cardlaunch.BasePageTransformer {
}
