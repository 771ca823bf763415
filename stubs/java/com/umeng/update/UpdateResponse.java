/*
 * Stand-in for Umeng's update response, com.umeng.update.UpdateResponse (an update service no
 * registry serves). The stand-in never has an update, so it carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
