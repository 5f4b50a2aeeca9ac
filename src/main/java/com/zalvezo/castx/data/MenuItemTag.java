/*
 * Empty marker class that MenuAdapter compares a row's tag class against.
 */
package com.zalvezo.castx.data;

class MenuItemTag {
}
