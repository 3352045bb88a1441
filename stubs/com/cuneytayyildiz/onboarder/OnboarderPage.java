// Stand-in for the onboarder library's OnboarderPage and OnboarderPage.Builder (the library can't be
// had here): one page's title, description, image and colours. Colours are colour resource ids and
// text sizes are in sp; a size or colour left unset keeps the activity's default.
package com.cuneytayyildiz.onboarder;

public class OnboarderPage {

    String title;
    String description;
    int imageResourceId;
    int backgroundColor;
    int titleColor;
    int descriptionColor;
    float titleTextSize;
    float descriptionTextSize;
    boolean multilineDescriptionCentered;

    private OnboarderPage() {
    }

    public static class Builder {

        private final OnboarderPage page = new OnboarderPage();

        public Builder() {
        }

        public Builder title(String title) {
            page.title = title;
            return this;
        }

        public Builder description(String description) {
            page.description = description;
            return this;
        }

        public Builder imageResourceId(int imageResourceId) {
            page.imageResourceId = imageResourceId;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            page.backgroundColor = backgroundColor;
            return this;
        }

        public Builder titleColor(int titleColor) {
            page.titleColor = titleColor;
            return this;
        }

        public Builder titleTextSize(float titleTextSize) {
            page.titleTextSize = titleTextSize;
            return this;
        }

        public Builder descriptionTextSize(float descriptionTextSize) {
            page.descriptionTextSize = descriptionTextSize;
            return this;
        }

        public Builder descriptionColor(int descriptionColor) {
            page.descriptionColor = descriptionColor;
            return this;
        }

        public Builder multilineDescriptionCentered(boolean centered) {
            page.multilineDescriptionCentered = centered;
            return this;
        }

        public OnboarderPage build() {
            OnboarderPage built = new OnboarderPage();
            built.title = page.title;
            built.description = page.description;
            built.imageResourceId = page.imageResourceId;
            built.backgroundColor = page.backgroundColor;
            built.titleColor = page.titleColor;
            built.descriptionColor = page.descriptionColor;
            built.titleTextSize = page.titleTextSize;
            built.descriptionTextSize = page.descriptionTextSize;
            built.multilineDescriptionCentered = page.multilineDescriptionCentered;
            return built;
        }
    }
}
