package com.dordelio.app.net.response.bean;

import java.io.Serializable;

/**
 * Share settings of the basic config; no field of it is read.
 */
public class ShareVo implements Serializable {
}
