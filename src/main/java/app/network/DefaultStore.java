package app.network;

import net.talbetia.Store;

/**
 * the default implemention for store
 */

public class DefaultStore implements Store {
}
