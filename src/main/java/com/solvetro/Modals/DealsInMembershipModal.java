package com.solvetro.Modals;

import android.support.annotation.Keep;

/**
 * Gson model for the "deals" object of a membership detail response. No member of it is read.
 */
@Keep
public class DealsInMembershipModal {

}
