package calendar.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.quatenex.line.androia.R

/**
 * 온보딩의 각 단계를 정의한 열거형입니다.
 *
 * 각 페이지는 제목, 설명, placeholder 이미지 리소스, 그리고 이미지 파일 이름을 포함합니다.
 *
 * @property titleTextResId 온보딩 페이지의 제목 문자열 리소스 ID
 * @property descriptionTextResId 온보딩 페이지 설명 문자열 리소스 ID
 * @property placeholderImageResId placeholder 이미지 리소스 ID
 * @property imageFileNameTextResId 이미지 파일 이름 문자열 리소스 ID
 */
enum class OnboardingPage(
    @StringRes val titleTextResId: Int,
    @StringRes val descriptionTextResId: Int,
    @DrawableRes val placeholderImageResId: Int,
    @StringRes val imageFileNameTextResId: Int,
) {
    /**
     * Declaration order sets each page's ordinal and its place in values(), so inserting or moving
     * a page shifts every later page's index.
     */
    PAGE_1(
        titleTextResId = R.string.line_calendar_onboarding_1_title,
        descriptionTextResId = R.string.line_calendar_onboarding_1_desc,
        placeholderImageResId = R.drawable.calendar_ui_impl_onboarding_page1,
        imageFileNameTextResId = R.string.calendar_ui_impl_onboarding_1_filename,
    ),

    /**
     * The constructor has no defaults, so every new page must supply all four resource IDs.
     */
    PAGE_2(
        titleTextResId = R.string.line_calendar_onboarding_2_title,
        descriptionTextResId = R.string.line_calendar_onboarding_2_desc,
        placeholderImageResId = R.drawable.calendar_ui_impl_onboarding_page2,
        imageFileNameTextResId = R.string.calendar_ui_impl_onboarding_2_filename,
    ),
    ;
}
