// Stands in for the Vungle SDK's classes under the renamed names the app's adapter copies use
// (com.vungle.ads.b_2, B_2, x_2, t_2): each is the stand-in of this folder it names.
package com.vungle.ads

typealias b_2 = AdConfig

typealias B_2 = VungleAdSize

typealias x_2 = InterstitialAd

typealias t_2 = NativeAd

typealias q_2 = BaseAdListener

typealias h_2 = BaseAd
