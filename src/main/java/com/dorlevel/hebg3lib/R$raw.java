/*
 * Holds the ID of one raw resource, 2131034112, or 0x7F050000.
 */
package com.dorlevel.hebg3lib;

public final class R$raw {
    public static final int outgoing = 2131034112;

    public R$raw() {
    }
}
