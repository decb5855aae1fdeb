/*
 * An empty Activity subclass with no members of its own, adding nothing to the platform Activity.
 */
package com.miveza.editor.transformation.android.apps;

import android.app.Activity;

public class GraphicsActivity extends Activity
{
}
