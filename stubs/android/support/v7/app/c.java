/*
 * Stand-in for the support library's alert dialog builder, which the screens call under an
 * obfuscated name that no package serves. It hands on to android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {

	public static class a {

		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/** Sets the message. */
		public a b(String message) {
			builder.setMessage(message);
			return this;
		}

		/** Sets the positive button. */
		public a a(DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(android.R.string.ok, listener);
			return this;
		}

		/** Sets the negative button. */
		public a b(DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(android.R.string.cancel, listener);
			return this;
		}

		/** Creates the dialog. */
		public AlertDialog a() {
			return builder.create();
		}
	}
}
