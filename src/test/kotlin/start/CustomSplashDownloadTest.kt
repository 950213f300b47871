/*
 * Runs CustomSplashRepository downloads against a splash published with a window from one second
 * before now to one second after. A download timed outside the window stores nothing. One inside
 * saves the image in a file named after the splash, and a repeat leaves that file alone unless
 * forced. clearFileCache deletes the file and empties the config store.
 */
package start

import jp.quatenex.line.androia.customsplash.CustomSplashViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomSplashDownloadTest {
    @Test
    fun downloadKeepsItsFileUnlessForcedAndClearRemovesFileAndKeys() = runBlocking {
        val repository = splashManager().repository
        val now = System.currentTimeMillis()
        val (first, second) = byteArrayOf(1, 2, 3) to byteArrayOf(4, 5)
        publishSplash("summer", first, now - 1000, now + 1000)
        // now + 2000 lies past the end time now + 1000, so no config becomes available.
        download(repository, now + 2000, false)
        assertFalse(repository.isCustomSplashConfigAvailable())

        download(repository, now, false)
        val file = repository.getLocalFile()!!
        assertEquals("summer", file.name)
        assertEquals(file.path, repository.getLocalFilePath())
        assertArrayEquals(first, file.readBytes())
        assertTrue(CustomSplashViewModel(repository).isCustomSplashConfigAvailable())
        publishSplash("summer", second, now - 1000, now + 1000)
        // Same name with new bytes: the unforced download keeps the first image, and only the
        // forced one below replaces it.
        download(repository, now, false)
        assertArrayEquals(first, file.readBytes())
        download(repository, now, true)
        assertArrayEquals(second, file.readBytes())

        repository.dataStore.updateLastShownTime(now)
        repository.clearFileCache()
        assertFalse(file.exists())
        assertNull(repository.getLocalFile())
        assertFalse(repository.isCustomSplashConfigAvailable())
        assertEquals(emptyMap<Any, Any>(), repository.dataStore.store.data.first().values)
    }
}
