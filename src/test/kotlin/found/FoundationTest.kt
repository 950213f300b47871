package found

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import app.accessibility.AccessibilityHelper
import app.bravodor.BravoDorStore
import app.options.ProviderOptions
import app.provider.ProviderFactory
import calendar.onboarding.OnboardingPage
import component.Components
import jp.quatenex.line.androia.R
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey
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
        for (page in OnboardingPage.entries) {
            listOf(page.titleTextResId, page.descriptionTextResId, page.imageFileNameTextResId)
                .forEach { assertTrue(app.getString(it).isNotBlank()) }
            assertEquals(64, (app.getDrawable(page.placeholderImageResId) as BitmapDrawable).bitmap.width)
        }
    }

    @Test
    fun accessibility_describesButtons_andTracksTouchExploration() {
        val clickable = ImageView(app).apply { isClickable = true }
        AccessibilityHelper.setButtonContentDescription(clickable, "Send")
        assertEquals("Send", clickable.contentDescription)
        val image = ImageView(app)
        AccessibilityHelper.setButtonContentDescription(image, "Send")
        assertEquals("Send button", image.contentDescription)
        val text = TextView(app)
        AccessibilityHelper.setContentDescriptionFromRes(text, R.string.line_calendar_onboarding_2_title)
        assertEquals("Never miss a plan button", text.contentDescription)
        AccessibilityHelper.setButtonContentDescription(null, "Send")

        AccessibilityHelper.INSTANCE.accessibilityManager = null
        val manager = shadowOf(app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        manager.setTouchExplorationEnabled(true)
        assertFalse(AccessibilityHelper.INSTANCE.isTouchExplorationActive)
        manager.setEnabled(true)
        assertTrue(AccessibilityHelper.INSTANCE.isTouchExplorationActive)
        manager.setTouchExplorationEnabled(false)
        assertFalse(AccessibilityHelper.INSTANCE.isTouchExplorationActive)
    }

    @Test
    fun bravoDorStore_keepsValuesInGeneralTable() {
        val store = Components.get(app, BravoDorStore.PROVIDER) as BravoDorStore
        store.setString(GeneralKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{}")
        store.setLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, 1234567890123L)
        store.setInt(GeneralKey.CHATROOM_STICKER_PREVIEW, 7)
        store.setBoolean(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, true)
        store.remove(GeneralKey.CHATROOM_STICKER_PREVIEW)

        val again = BravoDorStore.PROVIDER.create(app) as BravoDorStore
        assertNotSame(store, again)
        assertEquals("{}", again.getString(GeneralKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON))
        assertEquals(1234567890123L, again.getLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME))
        assertEquals(0, again.getInt(GeneralKey.CHATROOM_STICKER_PREVIEW))
        assertTrue(again.getBoolean(GeneralKey.FRIEND_REQUESTS_NEW_FLAG))
        assertEquals(1234567890123L, GeneralKeyValueDao.getLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, 0))
    }

    @Test
    fun providerLocator_loadsBuiltFactory() {
        val factory = ProviderFactory.FACTORY.createProvider(app) as ProviderFactory
        assertSame(Components.get(app, ProviderFactory.FACTORY), Components.get(app, ProviderFactory.FACTORY))
        val told = mutableListOf<Set<*>>()
        val listener = SyncListener { told.add(it) }
        assertEquals(true, factory.sync(setOf("a", "b"), listener))
        assertEquals(false, factory.sync(setOf("a"), listener))
        assertEquals(listOf(setOf("a", "b"), setOf("a")), told)
        assertEquals(true, factory.open("chat", ProviderOptions()))
        assertEquals(false, factory.open("chat", ProviderOptions()))
        assertSame(factory.config, factory.config)
    }
}
