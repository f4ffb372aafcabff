/*
 * Holds integer IDs for menu resources, packed as 0x7F0E0000 through 0x7F0E0004, entries 0 to 4,
 * for menu inflation.
 */
package com.dorlevel.hebg3lib;

public final class R$menu {
    public static final int context_contact_list = 2131623936;
    public static final int context_tab_contact = 2131623937;
    public static final int delete_contact = 2131623938;
    public static final int delete_message = 2131623939;
    public static final int remove_from_blacklist = 2131623940;

    public R$menu() {
    }
}
