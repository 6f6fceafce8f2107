/*
 * Empty model type: it declares no fields and no methods.
 */
package com.ixsafen.dznews.model;

public class JieMuModel {
}
