package com.solbevel.youcai.activity;

/**
 * The project list opened from the home, VIP, financing and startup pages and from the category
 * grids. It takes the same extras as ProjectActivity ("category", the project type to filter by,
 * optional) and is that screen.
 */
public class ProjectNewActivity extends ProjectActivity {
}
