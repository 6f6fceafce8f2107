package com.ixsafen.dznews.view.cardlaunch;

/**
 * 与 uibase 的同名类相同（INSTANCE 继承自父类）
 */
public class NonPageTransformer extends mobile.xinhuamm.uibase.control.convenientbanner.cardlaunch.NonPageTransformer {
}
