{"data":[
 {"app_name":"Pixel Camera","package_name":"com.garnoro.pixel.camera","app_icon":"http://127.0.0.1:8765/icon.png"},
 {"app_name":"Collage Maker","package_name":"com.example.collage","app_icon":"http://127.0.0.1:8765/icon.png"},
 {"app_name":"Sticker Book","package_name":"com.example.stickers","app_icon":"http://127.0.0.1:8765/icon.png"}
]}
