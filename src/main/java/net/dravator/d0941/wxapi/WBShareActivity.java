package net.dravator.d0941.wxapi;

/**
 * An empty class with no members or behaviour of its own.
 */
public class WBShareActivity  {
}
