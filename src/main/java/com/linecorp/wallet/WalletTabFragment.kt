/*
 * Decides availability by set membership, which is exact and case-sensitive: ("JP", "TW") passes,
 * while "jp" or a null code in either place gives false.
 */
package com.linecorp.wallet

/** The wallet tab; it tells where the wallet is offered. */
class WalletTabFragment {
    companion object {
        private val WALLET_REGIONS = setOf("JP", "TW", "TH")

        /** The wallet is offered when the profile's country and the account's region are both wallet regions. */
        fun isWalletAvailable(countryCode: String?, regionCode: String?): Boolean =
            countryCode in WALLET_REGIONS && regionCode in WALLET_REGIONS
    }
}
