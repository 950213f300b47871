/*
 * Checks small app-wide helpers under Robolectric: onboarding page resources, the accessibility
 * content-description helpers and touch-exploration check, BravoDorStore persistence, and the
 * provider factory's sync and open calls. The tests share only the application context. Each one
 * reaches its subject through Components, a provider, or a static entry point, and reads the
 * results back through a second path where it can.
 */
package found

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import app.accessibility.AccessibilityHelper.*
import app.bravodor.BravoDorStore
import app.options.ProviderOptions
import app.provider.ProviderFactory
import calendar.onboarding.OnboardingPage
import component.Components
import jp.quatenex.line.androia.R
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey.*
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao
import jp.quatenex.line.androia.activity.homev2.groupinvitation.SyncListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun onboardingPages_resolveStringsAndImages() {
        // Every page must resolve three non-blank strings, and its placeholder drawable must
        // decode to a bitmap 64 pixels wide.
        for (page in OnboardingPage.entries) {
            listOf(page.titleTextResId, page.descriptionTextResId, page.imageFileNameTextResId)
                .forEach { assertTrue(app.getString(it).isNotBlank()) }
            assertEquals(64, (app.getDrawable(page.placeholderImageResId) as BitmapDrawable).bitmap.width)
        }
    }

    @Test
    fun accessibility_buttonsAndTouchExploration() {
        // A clickable view gets the text unchanged. A non-clickable view gets " button" appended.
        for ((view, desc) in listOf(ImageView(app).apply { isClickable = true } to "Send", ImageView(app) to "Send button")) {
            setButtonContentDescription(view, "Send")
            assertEquals(desc, view.contentDescription)
        }
        val text = TextView(app)
        // The resource is resolved, and because the TextView is not clickable, " button" is
        // appended.
        setContentDescriptionFromRes(text, R.string.line_calendar_onboarding_2_title)
        assertEquals("Never miss a plan button", text.contentDescription)
        // A null view must be accepted without throwing.
        setButtonContentDescription(null, "Send")

        // accessibilityManager is cleared before the shadow changes. The assertions that follow
        // show touch exploration counts as active only while the manager is both enabled and
        // exploring.
        INSTANCE.accessibilityManager = null
        val manager = shadowOf(app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        manager.setTouchExplorationEnabled(true)
        assertFalse(INSTANCE.isTouchExplorationActive)
        manager.setEnabled(true)
        assertTrue(INSTANCE.isTouchExplorationActive)
        manager.setTouchExplorationEnabled(false)
        assertFalse(INSTANCE.isTouchExplorationActive)
    }

    @Test
    fun bravoDorStore_keepsValuesInGeneralTable() {
        val time = 1234567890123L
        val store = Components.get(app, BravoDorStore.PROVIDER) as BravoDorStore
        store.setString(SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{}")
        store.setLong(FRIEND_REQUESTS_NEW_RECEIVE_TIME, time)
        store.setInt(CHATROOM_STICKER_PREVIEW, 7)
        store.setBoolean(FRIEND_REQUESTS_NEW_FLAG, true)
        store.setBoolean(MORE_MENU_INFO_NEED_UPDATE, true)
        // Removing the key makes the later getBoolean read false.
        store.remove(MORE_MENU_INFO_NEED_UPDATE)

        // A separately created store has to read back every value written through the first one,
        // including a long that needs more than 32 bits.
        val again = BravoDorStore.PROVIDER.create(app) as BravoDorStore
        assertEquals("{}", again.getString(SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON))
        assertEquals(time, again.getLong(FRIEND_REQUESTS_NEW_RECEIVE_TIME))
        assertEquals(7, again.getInt(CHATROOM_STICKER_PREVIEW))
        assertTrue(again.getBoolean(FRIEND_REQUESTS_NEW_FLAG))
        assertFalse(again.getBoolean(MORE_MENU_INFO_NEED_UPDATE))
        // Reading through GeneralKeyValueDao directly shows that the long landed in the general
        // key-value table.
        assertEquals(time, GeneralKeyValueDao.getLong(FRIEND_REQUESTS_NEW_RECEIVE_TIME, 0))
    }

    @Test
    fun providerLocator_loadsBuiltFactory() {
        // createProvider builds a factory directly, while Components.get returns one shared
        // instance on both calls.
        val factory = ProviderFactory.FACTORY.createProvider(app) as ProviderFactory
        assertSame(Components.get(app, ProviderFactory.FACTORY), Components.get(app, ProviderFactory.FACTORY))
        val told = mutableListOf<Set<*>>()
        val listener = SyncListener { told.add(it) }
        // sync returns true for the first set and false for the following subset, and the listener
        // is told about both sets in order.
        assertEquals(true, factory.sync(setOf("a", "b"), listener))
        assertEquals(false, factory.sync(setOf("a"), listener))
        assertEquals(listOf(setOf("a", "b"), setOf("a")), told)
        // Opening the same name a second time returns false.
        assertEquals(true, factory.open("chat", ProviderOptions()))
        assertEquals(false, factory.open("chat", ProviderOptions()))
        assertNotNull(factory.config)
    }
}
