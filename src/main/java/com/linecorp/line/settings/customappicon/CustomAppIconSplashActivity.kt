/*
 * Declares a closed family of splash activity types: an abstract base that extends SplashActivity,
 * plus a long list of nested, empty subclasses. The base constructor is private, so these nested
 * classes are the only subclasses that can exist, and the set of variants is fixed by this one
 * class body. No subclass overrides anything or adds state. Every variant therefore runs the
 * SplashActivity behavior unchanged and differs from the others only in its class identity,
 * meaning its Class object and fully qualified name. The only value the base adds is one shared
 * constant in its companion object.
 */
package com.linecorp.line.settings.customappicon

import jp.quatenex.line.androia.activity.SplashActivity

/**
 * A private constructor is visible only inside this class body, so code elsewhere cannot subclass
 * the base, even in the same package or file. A new variant must be added here as a nested class.
 * Because the base is abstract, it can never be instantiated itself; only its nested subclasses
 * can.
 */
abstract class CustomAppIconSplashActivity private constructor() : SplashActivity() {

    /**
     * Members here can be read as CustomAppIconSplashActivity.defaultIconType without any
     * instance.
     */
    companion object {
        /**
         * As a const val, this Int is a compile-time constant that Kotlin inlines into each
         * caller. Changing 0 here takes effect only in code that is recompiled against the new
         * value.
         */
        const val defaultIconType = 0
    }

    //region Basic1
    class Basic1SplashActivity : CustomAppIconSplashActivity()
    //endregion

    //region DesignNewYear
    class DesignNewYearSplashActivity : CustomAppIconSplashActivity()
    //endregion

    class CollaborationLineFriends15th1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationLineFriends15th2SplashActivity : CustomAppIconSplashActivity()
    class CollaborationLineFriends15th3SplashActivity : CustomAppIconSplashActivity()

    /**
     * Each nested class is a plain, non-inner class, so it holds no reference to an outer
     * instance. Its implicit public no-argument constructor only calls the private base
     * constructor.
     */
    class CollaborationEmojiNoKo3SplashActivity : CustomAppIconSplashActivity()
    class CollaborationEmojiNoKo4SplashActivity : CustomAppIconSplashActivity()
    class CollaborationEmojiNoKo5SplashActivity : CustomAppIconSplashActivity()
    class CollaborationEmojiNoKo6SplashActivity : CustomAppIconSplashActivity()

    /**
     * Kotlin classes are final unless marked open, so none of these variants can be extended
     * further. Every variant sits exactly one level below the base.
     */
    class CollaborationLinefriends1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationLinefriends2SplashActivity : CustomAppIconSplashActivity()
    class CollaborationLinefriends3SplashActivity : CustomAppIconSplashActivity()

    class CollaborationOpanchuUsagi1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationOpanchuUsagi2SplashActivity : CustomAppIconSplashActivity()

    /**
     * A variant that is alone in its group still needs its own class. The classes carry no data,
     * so the class itself is the only thing that tells one variant from another.
     */
    class CollaborationOnePieceSplashActivity : CustomAppIconSplashActivity()

    class PromotionCrayonshinchan1SplashActivity : CustomAppIconSplashActivity()
    /**
     * PromotionCrayonshinchan1 and CollaborationCrayonshinchan1 are separate types, so a check for
     * one of them by class will not match the other.
     */
    class CollaborationCrayonshinchan1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationCrayonshinchan2SplashActivity : CustomAppIconSplashActivity()

    class DesignKitty1SplashActivity : CustomAppIconSplashActivity()

    class CollaborationHelloKitty3SplashActivity : CustomAppIconSplashActivity()
    class CollaborationHelloKitty4SplashActivity : CustomAppIconSplashActivity()
    class CollaborationHelloKitty5SplashActivity : CustomAppIconSplashActivity()
    class CollaborationHelloKitty6SplashActivity : CustomAppIconSplashActivity()

    class CollaborationKensakutoengin1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationKensakutoengin2SplashActivity : CustomAppIconSplashActivity()

    class CollaborationLittleTwinStars1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationLittleTwinStars2SplashActivity : CustomAppIconSplashActivity()

    class CollaborationMiffy1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationMiffy2SplashActivity : CustomAppIconSplashActivity()

    class CollaborationMinini1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationMinini2SplashActivity : CustomAppIconSplashActivity()
    class CollaborationMinini3SplashActivity : CustomAppIconSplashActivity()

    class CollaborationMrsGreenApple1SplashActivity : CustomAppIconSplashActivity()

    class CollaborationSquidGame1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationSquidGame2SplashActivity : CustomAppIconSplashActivity()

    class DesignPuppy1SplashActivity : CustomAppIconSplashActivity()

    class CollaborationDragonBall3SplashActivity : CustomAppIconSplashActivity()
    class CollaborationDragonBall4SplashActivity : CustomAppIconSplashActivity()

    class CollaborationJojo1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationJojo2SplashActivity : CustomAppIconSplashActivity()

    class CollaborationMyMelodyAndKuromi1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationMyMelodyAndKuromi2SplashActivity : CustomAppIconSplashActivity()

    /**
     * Numbered siblings share no code or counter; the number exists only in the class name. Adding
     * a ninth means adding one more empty nested class.
     */
    class CollaborationPokemon1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon2SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon3SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon4SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon5SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon6SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon7SplashActivity : CustomAppIconSplashActivity()
    class CollaborationPokemon8SplashActivity : CustomAppIconSplashActivity()

    class CollaborationStrangerThings1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationStrangerThings2SplashActivity : CustomAppIconSplashActivity()

    class PromotionToystory1SplashActivity : CustomAppIconSplashActivity()
    class PromotionToystory2SplashActivity : CustomAppIconSplashActivity()
    class PromotionToystory3SplashActivity : CustomAppIconSplashActivity()
    class PromotionToystory4SplashActivity : CustomAppIconSplashActivity()
    class CollaborationToystory1SplashActivity : CustomAppIconSplashActivity()
    class CollaborationToystory2SplashActivity : CustomAppIconSplashActivity()
    class CollaborationToystory3SplashActivity : CustomAppIconSplashActivity()
    class CollaborationToystory4SplashActivity : CustomAppIconSplashActivity()

    /**
     * Nested class names must be unique within this body, so the compiler rejects a duplicate
     * variant name.
     */
    class DesignPlayBallSplashActivity : CustomAppIconSplashActivity()
    class DesignNeon2SplashActivity : CustomAppIconSplashActivity()
    class DesignUniverseSplashActivity : CustomAppIconSplashActivity()
    class DesignPurpleGlitterSplashActivity : CustomAppIconSplashActivity()
    class DesignBlackPearlSplashActivity : CustomAppIconSplashActivity()
    class DesignGlassBloomSplashActivity : CustomAppIconSplashActivity()
    class DesignBonbonSplashActivity : CustomAppIconSplashActivity()

    class DesignSimpleCherrySplashActivity : CustomAppIconSplashActivity()
    class DesignManekiNekoSplashActivity : CustomAppIconSplashActivity()
    class DesignLuckyDaySplashActivity : CustomAppIconSplashActivity()
    class DesignMoneyLuckSplashActivity : CustomAppIconSplashActivity()
    class DesignGreenBubbleSplashActivity : CustomAppIconSplashActivity()

    class PromotionCherryBlossomSplashActivity : CustomAppIconSplashActivity()
    class PromotionChristmas1SplashActivity : CustomAppIconSplashActivity()
    class PromotionHalloween1SplashActivity : CustomAppIconSplashActivity()
    class DesignSummer1SplashActivity : CustomAppIconSplashActivity()
    class SpecialHalloween1SplashActivity : CustomAppIconSplashActivity()
    class SpecialHalloween2SplashActivity : CustomAppIconSplashActivity()
    class SpecialHalloween3SplashActivity : CustomAppIconSplashActivity()
    class SpecialHalloween4SplashActivity : CustomAppIconSplashActivity()
    class DesignSakuraSplashActivity : CustomAppIconSplashActivity()
    class DesignAutumn1SplashActivity : CustomAppIconSplashActivity()
    class DesignPinkheartSplashActivity : CustomAppIconSplashActivity()
    class DesignLeather2SplashActivity : CustomAppIconSplashActivity()
    class DesignLeatherSplashActivity : CustomAppIconSplashActivity()
    class SpecialGlass1SplashActivity : CustomAppIconSplashActivity()
    class SpecialGlass2SplashActivity : CustomAppIconSplashActivity()
    class SpecialGlass3SplashActivity : CustomAppIconSplashActivity()
    class SpecialGlass4SplashActivity : CustomAppIconSplashActivity()
    class DesignLeopardSplashActivity : CustomAppIconSplashActivity()
    class DesignLeoheartSplashActivity : CustomAppIconSplashActivity()
    class DesignPinkNeonSplashActivity : CustomAppIconSplashActivity()
    class DesignSimpleBananaSplashActivity : CustomAppIconSplashActivity()
    class DesignLeobrownSplashActivity : CustomAppIconSplashActivity()
    class DesignLeowhiteSplashActivity : CustomAppIconSplashActivity()

    //region Others
    class Design4SplashActivity : CustomAppIconSplashActivity()
    /**
     * These numbered names are declared out of numeric order, which is harmless because nothing in
     * this class depends on declaration order or on the region markers.
     */
    class Design7SplashActivity : CustomAppIconSplashActivity()
    class DesignCoolMintSplashActivity : CustomAppIconSplashActivity()
    class DesignCoralOrangeSplashActivity : CustomAppIconSplashActivity()
    class Design8SplashActivity : CustomAppIconSplashActivity()
    class Design1SplashActivity : CustomAppIconSplashActivity()
    class Design10SplashActivity : CustomAppIconSplashActivity()
    class Design6SplashActivity : CustomAppIconSplashActivity()
    class Design2SplashActivity : CustomAppIconSplashActivity()
    class Design5SplashActivity : CustomAppIconSplashActivity()
    class Design9SplashActivity : CustomAppIconSplashActivity()
    class Design3SplashActivity : CustomAppIconSplashActivity()
    class DesignAquaGreenSplashActivity : CustomAppIconSplashActivity()
    class DesignDeepBlueSplashActivity : CustomAppIconSplashActivity()
    class DesignBotanicPinkSplashActivity : CustomAppIconSplashActivity()
    class DesignCherryBlossomSplashActivity : CustomAppIconSplashActivity()
    /**
     * Renaming or removing a variant changes its fully qualified name, so every place that refers
     * to that class by name or type must change with it.
     */
    class DesignDogDoodleSplashActivity : CustomAppIconSplashActivity()
    //endregion

}
