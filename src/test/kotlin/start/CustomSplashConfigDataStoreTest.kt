/*
 * Checks that values written through one CustomSplashConfigDataStore are read back by a new
 * instance over the same file. It also checks that a file holding broken JSON reads as empty and
 * logs exactly one DataStore message, even when it is read twice.
 */
package start

import java.io.File
import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CustomSplashConfigDataStoreTest {
    @Test
    fun storedValuesOutliveTheInstanceAndACorruptFileIsReportedOnceAndReadEmpty() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        CustomSplashConfigDataStore(app).run {
            updateLastShownTime(1234L)
            updateDownloadedFilePath("/x/spring")
        }
        val reopened = CustomSplashConfigDataStore(app).store.data.first()
        assertEquals(1234L, reopened[CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY])
        assertEquals("/x/spring", reopened[CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY])

        // Writes unfinished JSON over the file the store keeps its values in.
        File(app.filesDir, "datastore/custom_splash_config.json").writeText("{\"a\":")
        val corrupt = CustomSplashConfigDataStore(app)
        // Two reads, so the log check below shows that the replacement is reported once, not once
        // per read.
        repeat(2) { assertNull(corrupt.store.data.first()[CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY]) }
        assertEquals(listOf("corrupt data store replaced: custom_splash_config"), ShadowLog.getLogsForTag("DataStore").map { it.msg })
    }
}
