// Stand-in for the User Messaging Platform consent SDK (not served here): no consent form is required.
package com.google.android.ump;

public class FormError {
}
