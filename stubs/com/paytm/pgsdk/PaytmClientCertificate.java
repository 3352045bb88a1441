// Stand-in for Paytm's pgsdk PaytmClientCertificate (the SDK can't be had here): the optional client
// certificate of PaytmPGService.initialize; the app passes none.
package com.paytm.pgsdk;

/**
 * Holds nothing, unlike the SDK's class.
 */
public class PaytmClientCertificate {
}
