// Small working replacement for the multidex support library (android.support.multidex.MultiDexApplication): an
// Application; installing further dex files is nothing to do here, as the runtime loads every class itself.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
